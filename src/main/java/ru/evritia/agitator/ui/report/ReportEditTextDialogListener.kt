package ru.evritia.agitator.ui.report

import ru.evritia.agitator.data.model.ReportItem

/**
 * Callbacks from the edit dialog: the entered non-empty text with the edited item, or cancel.
 */
interface ReportEditTextDialogListener {
    fun onPositiveClick(value: String, item: ReportItem)
    fun onNegativeClick()
}
