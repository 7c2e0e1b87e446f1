/*
 * Holds the outcome of accepting a task: a required ok flag, optional status flags and an optional
 * accepted_at value.
 */
package ru.evritia.agitator.data.model

data class AcceptTaskResult (
    val ok : Boolean,
    val is_task_already_accepted : Boolean?,
    val is_too_late_to_accept_task : Boolean?,
    val is_task_completed : Boolean?,
    val is_task_already_completed : Boolean?,
    val is_task_expired : Boolean?,
    val is_task_not_found : Boolean?,
    val is_not_interviewer : Boolean?,
    val accepted_at : Int?
)
