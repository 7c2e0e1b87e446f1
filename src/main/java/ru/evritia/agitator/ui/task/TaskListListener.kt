/*
 * Callbacks from the task list to its host; exitFromSharing does nothing by default.
 */
package ru.evritia.agitator.ui.task

import ru.evritia.agitator.data.local.entities.TaskWithAttachments

interface TaskListListener {
    fun onDetailTask(task: TaskWithAttachments)
    fun exitFromSharing() {}
}
