/*
 * Callbacks that task list items call to accept, close or report on a task, play a video, and
 * share a file, text or every image.
 */
package ru.evritia.agitator.ui.task

import ru.evritia.agitator.data.local.entities.AttachmentEntity
import ru.evritia.agitator.data.local.entities.TaskEntity

interface AttachmentListListener {
    fun acceptTask(task: TaskEntity)
    fun closeTask(taskId: Int)
    fun showVideoFile(url: String)
    fun shareFile(attach: AttachmentEntity)
    fun shareText(text: String)
    fun shareAllImages(attachments: List<AttachmentEntity>)
    fun showReport(task: TaskEntity)
}
