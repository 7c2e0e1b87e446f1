/*
 * Wraps a success flag and the list of returned agitator tasks.
 */
package ru.evritia.agitator.data.model

data class TaskListResult(
        val ok: Boolean,
        val result: List<AgitatorTask>
)
