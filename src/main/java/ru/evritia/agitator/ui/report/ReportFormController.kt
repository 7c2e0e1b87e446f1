/*
 * Builds the report form as an Epoxy list from one ReportEntity. Each section in report gets a
 * header with its valid flag, a divider, one row per item chosen by item type with a divider after
 * each, and a bottom model. Row taps go to the ReportForm listener: an empty item path leads to a
 * paste or file call, and a non-empty one leads to a clear call. The send button is added only
 * after the loop finds no invalid section.
 */
package ru.evritia.agitator.ui.report

import com.airbnb.epoxy.TypedEpoxyController
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.model.ItemType
import ru.evritia.agitator.ui.task.ItemButtonModel_

/**
 * listener receives every row action and the send tap; shareMode is passed only to image rows and
 * changes what their empty-path tap calls.
 */
class ReportFormController(val listener: ReportForm, val shareMode: Boolean) :
    TypedEpoxyController<ReportEntity>() {

    /**
     * Every call rebuilds all models from data; ids must stay unique within one build, so item ids
     * are combined with the section name to keep the same item in two sections apart.
     */
    override fun buildModels(data: ReportEntity) {
        val report = data.report
        // number of sections that are not valid yet; the send button shows only when it is zero
        var invalidCount = 0
        // Sections appear in the iteration order of report's keys, and that key is reused in the
        // model ids, after the item's own id in an item's rows.
        for (section in report.keys) {
            // The count is taken before the header is added, and the header asks
            // sectionIsValidSingle again for its own flag.
            if (!data.sectionIsValidSingle(section))
                invalidCount++
            ItemHeaderModel_()
                .id(section)
                .sectionName(section)
                .valid(data.sectionIsValidSingle(section))
                .addTo(this)
            ItemDividerModel_()
                .id("${section}_divider")
                .addTo(this)
            // A section whose key maps to null still gets its header, divider and bottom model,
            // just no item rows.
            if (report[section] != null)
                for (item in report[section]!!) {
                    when (item.type) {
                        ItemType.Text -> {
                            ItemReportTextModel_()
                                .id("${item.id}$section")
                                .reportItem(item)
                                .listener {
                                    // Each lambda reads item.path when tapped, from the item
                                    // captured during this build.
                                    if (item.path.isEmpty()) {
                                        listener.pasteTo(section, item)
                                    } else {
                                        listener.clear(section, item)

                                    }

                                }
                                .cardListener { listener.showDialog(section, item) }
                                .addTo(this)
                        }
                        ItemType.File -> {
                            ItemReportFileModel_()
                                .id("${item.id}$section")
                                .reportItem(item)
                                .listener {
                                    if (item.path.isEmpty()) {
                                        listener.file(section, item)
                                    } else {
                                        listener.clearFile(section, item)

                                    }

                                }
                                .addTo(this)
                        }
                        ItemType.Image -> {
                            ItemReportScreenshotModel_()
                                .id("${item.id}$section")
                                .reportItem(item)
                                .shareMode(shareMode)
                                .listener {
                                    // With shareMode true, an empty image row calls pasteTo; with
                                    // false it calls file; a filled row always calls clearFile.
                                    if (item.path.isEmpty()) {
                                        if (shareMode) {
                                            listener.pasteTo(section, item)
                                        } else {
                                            listener.file(section, item)
                                        }
                                    } else {
                                        listener.clearFile(section, item)

                                    }
                                }
                                .addTo(this)
                        }
                        ItemType.Link -> {
                            ItemReportLinkModel_()
                                .id("${item.id}$section")
                                .reportItem(item)
                                .listener {
                                    if (item.path.isEmpty()) {
                                        listener.pasteTo(section, item)
                                    } else {
                                        listener.clear(section, item)

                                    }

                                }
                                .addTo(this)
                        }
                        else -> {
                        }
                    }
                    // Items of any other type add no row but still get this divider, so two
                    // dividers can end up next to each other.
                    ItemDividerModel_()
                        .id("${item.id}${section}_divider")
                        .addTo(this)
                }
            ItemBottomModel_()
                .id("${section}_bottom")
                .addTo(this)
        }
        // Zero means every section is valid, and also holds when the report has no sections.
        if (invalidCount == 0) {
            // The whole entity is passed to sendReport, not one section.
            ItemButtonModel_()
                .id("send_report_btn")
                .color(R.color.green)
                .listener { listener.sendReport(data) }
                .textBtn("Отослать")
                .addTo(this)
        }
    }
}
