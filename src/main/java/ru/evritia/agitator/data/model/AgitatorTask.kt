/*
 * Carries one task and converts it to a TaskEntity; the attachments list is not passed to the
 * entity.
 */
package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.local.entities.TaskEntity

data class AgitatorTask(
    val id: Int,
    val accept_before: Int,
    val accepted_at: Int?,
    val assigned_at: Int,
    val attachments: List<Attachment>,
    val complete_before: Int,
    val completed_at: Int?,
    val is_expired: Boolean,
    val maximum_number_of_reports: Int,
    val report_items: List<String>,
    val resources: List<String>?,
    val text: String,
    val reports_count: Int?,
    ){
    fun toEntity(): TaskEntity{
        // Null resources become an empty list and null reports_count becomes 0, so these entity
        // fields never receive null.
        return TaskEntity(id, accept_before, accepted_at, assigned_at, complete_before, completed_at, is_expired, maximum_number_of_reports, report_items, resources ?: listOf(),text, reports_count ?: 0)
    }
}
