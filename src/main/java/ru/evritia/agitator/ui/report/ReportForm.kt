/*
 * Actions a report screen offers: sending a ReportEntity, and per item, keyed by a string, opening
 * a dialog, pasting, files and clearing.
 */
package ru.evritia.agitator.ui.report

import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.model.ReportItem

interface ReportForm {
    fun sendReport(data: ReportEntity)
    fun showDialog(key: String, item: ReportItem)
    fun showImage(path: String)
    fun pasteTo(key: String, item: ReportItem)
    fun file(key: String, item: ReportItem)
    fun clear(key: String, item: ReportItem)
    fun clearFile(key: String, item: ReportItem)
}
