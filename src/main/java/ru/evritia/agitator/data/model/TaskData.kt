/*
 * Turns a task's required report item names into per-resource groups of report fields, and turns a
 * stored report back into a request for sending. prepareReport produces field ids such as "link"
 * or "screenshot_vk", and createReportRequest looks up those same names in the ReportEntity. The
 * two functions share no state and agree only through these id strings, so a name changed in one
 * must be changed in the other.
 */
package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.local.entities.ReportEntity

/**
 * Builds one group of report fields per resource, keyed by resource name and kept in input order
 * by the LinkedHashMap. With no resources, a single "other" group holds the items under their
 * bare names. Otherwise each id gets the resource appended, so "link" with "vk" becomes "link_vk".
 * Item names other than screenshot, file or link become plain-text fields.
 */
fun prepareReport(items: List<String>, resources: List<String>?): Map<String, List<ReportItem>> {
    // LinkedHashMap keeps the groups in the order the resources were given. A duplicate resource
    // name replaces its earlier group but keeps the first position.
    val result: MutableMap<String, List<ReportItem>> = LinkedHashMap()
    val titles = arrayListOf<String>()
    // A null list and an empty list both lead to the single "other" group, whose ids have no
    // suffix. An empty items list gives an empty group.
    if (resources.isNullOrEmpty()) {
        titles.add("other")
        result["other"] = items.map { item ->
            when (item) {
                "screenshot" -> ReportItem(item, "", "image/*", ItemType.Image)
                "file" -> ReportItem(item, "", "application/octet-stream", ItemType.File)
                "link" -> ReportItem(item, "", "text/plain", ItemType.Link)
                else -> ReportItem(item, "", "text/plain", ItemType.Text)
            }
        }
    } else {
        for (res in resources) {
            titles.add(res)
            // Every group gets the full items list, so resources vk and facebook with items link
            // and text give link_vk, text_vk, link_facebook and text_facebook.
            result[res] = items.map { item ->
                when (item) {
                    "screenshot" -> ReportItem("${item}_$res", "", "image/*", ItemType.Image)
                    "file" -> ReportItem("${item}_$res", "", "application/octet-stream", ItemType.File)
                    "link" -> ReportItem("${item}_$res", "", "text/plain", ItemType.Link)
                    else -> ReportItem("${item}_$res", "", "text/plain", ItemType.Text)
                }
            }
        }
    }
    return result
}

/**
 * Reads a fixed set of 32 ids from the entity: the four bare names, plus each of them suffixed
 * with vk, facebook, instagram, odnoklassniki, whatsapp, telegram or viber. Any other item or
 * resource name that prepareReport produced, such as "comment" or "link_twitter", has no field in
 * the request.
 */
fun createReportRequest(reportEntity: ReportEntity): ReportRequest {

    return ReportRequest(
            file = reportEntity.getIfExist("file"),
            link = reportEntity.getIfExist("link"),
            screenshot = reportEntity.getIfExist("screenshot"),
            text = reportEntity.getIfExist("text"),
            file_vk = reportEntity.getIfExist("file_vk"),
            link_vk = reportEntity.getIfExist("link_vk"),
            screenshot_vk = reportEntity.getIfExist("screenshot_vk"),
            text_vk = reportEntity.getIfExist("text_vk"),
            file_facebook = reportEntity.getIfExist("file_facebook"),
            link_facebook = reportEntity.getIfExist("link_facebook"),
            screenshot_facebook = reportEntity.getIfExist("screenshot_facebook"),
            text_facebook = reportEntity.getIfExist("text_facebook"),
            file_instagram = reportEntity.getIfExist("file_instagram"),
            link_instagram = reportEntity.getIfExist("link_instagram"),
            screenshot_instagram = reportEntity.getIfExist("screenshot_instagram"),
            text_instagram = reportEntity.getIfExist("text_instagram"),
            file_odnoklassniki = reportEntity.getIfExist("file_odnoklassniki"),
            link_odnoklassniki = reportEntity.getIfExist("link_odnoklassniki"),
            screenshot_odnoklassniki = reportEntity.getIfExist("screenshot_odnoklassniki"),
            text_odnoklassniki = reportEntity.getIfExist("text_odnoklassniki"),
            file_whatsapp = reportEntity.getIfExist("file_whatsapp"),
            link_whatsapp = reportEntity.getIfExist("link_whatsapp"),
            screenshot_whatsapp = reportEntity.getIfExist("screenshot_whatsapp"),
            text_whatsapp = reportEntity.getIfExist("text_whatsapp"),
            file_telegram = reportEntity.getIfExist("file_telegram"),
            link_telegram = reportEntity.getIfExist("link_telegram"),
            screenshot_telegram = reportEntity.getIfExist("screenshot_telegram"),
            text_telegram = reportEntity.getIfExist("text_telegram"),
            file_viber = reportEntity.getIfExist("file_viber"),
            link_viber = reportEntity.getIfExist("link_viber"),
            screenshot_viber = reportEntity.getIfExist("screenshot_viber"),
            text_viber = reportEntity.getIfExist("text_viber")

    )
}
