/*
 * Holds a report response: the ok flag plus optional status flags and a completion time, each null
 * by default.
 */
package ru.evritia.agitator.data.model

data class ReportResult(
    val ok: Boolean,
    val is_task_complete: Boolean? = null,
    val completed_at: Int? = null,
    val is_not_interviewer: Boolean? = null,
    val is_task_not_found: Boolean? = null,
    val is_task_not_accepted: Boolean? = null,
    val is_task_completed: Boolean? = null,
    val other: Boolean? = null
)
