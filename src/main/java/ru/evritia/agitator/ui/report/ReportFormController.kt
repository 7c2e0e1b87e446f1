package ru.evritia.agitator.ui.report

import com.airbnb.epoxy.TypedEpoxyController
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.model.ItemType
import ru.evritia.agitator.ui.task.ItemButtonModel_

/**
 * Renders a report as one block per section, then adds a send button only when every section
 * passes sectionIsValidSingle.
 */
class ReportFormController(val listener: ReportForm, val shareMode: Boolean) :
    TypedEpoxyController<ReportEntity>() {

    override fun buildModels(data: ReportEntity) {
        val report = data.report
        // number of sections that are not valid yet; the send button shows only when it is zero
        var validCount = 0
        // Sections appear in the iteration order of report's keys, and that key is reused in the
        // model ids, after the item's own id in an item's rows.
        for (s in report.keys) {
            if (!data.sectionIsValidSingle(s))
                validCount++
            ItemHeaderModel_()
                .id(s)
                .sectionName(s)
                .valid(data.sectionIsValidSingle(s))
                .addTo(this)
            ItemDividerModel_()
                .id("${s}_divider")
                .addTo(this)
            // A section with a null item list still gets its header, divider and bottom models.
            if (report[s] != null)
                for (item in report[s]!!) {
                    when (item.type) {
                        ItemType.Text -> {
                            ItemReportTextModel_()
                                .id("${item.id}$s")
                                .reportItem(item)
                                .listener {
                                    // An empty path means nothing is attached yet, so the button
                                    // adds a value; otherwise the same button clears it.
                                    if (item.path.isEmpty()) {
                                        listener.pasteTo(s, item)
                                    } else {
                                        listener.clear(s, item)

                                    }

                                }
                                .cardListener { listener.showDialog(s, item) }
                                .addTo(this)
                        }
                        ItemType.File -> {
                            ItemReportFileModel_()
                                .id("${item.id}$s")
                                .reportItem(item)
                                .listener {
                                    if (item.path.isEmpty()) {
                                        listener.file(s, item)
                                    } else {
                                        listener.clearFile(s, item)

                                    }

                                }
                                .addTo(this)
                        }
                        ItemType.Image -> {
                            ItemReportScreenshotModel_()
                                .id("${item.id}$s")
                                .reportItem(item)
                                .shareMode(shareMode)
                                .listener {
                                    if (item.path.isEmpty()) {
                                        // In share mode an image is pasted from shared content
                                        // rather than picked as a file.
                                        if (shareMode) {
                                            listener.pasteTo(s, item)
                                        } else {
                                            listener.file(s, item)
                                        }
                                    } else {
                                        listener.clearFile(s, item)

                                    }
                                }
                                .addTo(this)
                        }
                        ItemType.Link -> {
                            ItemReportLinkModel_()
                                .id("${item.id}$s")
                                .reportItem(item)
                                .listener {
                                    if (item.path.isEmpty()) {
                                        listener.pasteTo(s, item)
                                    } else {
                                        listener.clear(s, item)

                                    }

                                }
                                .addTo(this)
                        }
                        else -> {
                        }
                    }
                    // Every item, including types with no model of their own, is followed by a
                    // divider.
                    ItemDividerModel_()
                        .id("${item.id}${s}_divider")
                        .addTo(this)
                }
            ItemBottomModel_()
                .id("${s}_bottom")
                .addTo(this)
        }
        // validCount counts invalid sections, so zero means all sections are valid, and also holds
        // when the report has no sections.
        if (validCount == 0) {
            ItemButtonModel_()
                .id("send_report_btn")
                .color(R.color.green)
                .listener { listener.sendReport(data) }
                .textBtn("Отослать")
                .addTo(this)
        }
    }
}
