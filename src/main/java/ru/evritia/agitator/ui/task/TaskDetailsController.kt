/*
 * Builds the Epoxy list for one task screen: a detail card, a materials header when there are
 * attachments, one row per attachment, then at most one action button. Taps go to the
 * AttachmentListListener, and which controls appear depends on the task's acceptance, completion
 * and expiry fields checked against the current time in seconds.
 */
package ru.evritia.agitator.ui.task

import android.annotation.SuppressLint
import com.airbnb.epoxy.TypedEpoxyController
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.TaskWithAttachments
import ru.evritia.agitator.data.model.AttachType
import ru.evritia.agitator.utils.getCurrentTimeInSeconds

class TaskDetailsController(val listener: AttachmentListListener) :
        TypedEpoxyController<TaskWithAttachments>() {

    @SuppressLint("ResourceAsColor")
    override fun buildModels(data: TaskWithAttachments) {

        val task = data.task
        // task
        itemTaskDetail{
            id("task")
            task(task)
            listener {
                listener.shareText(task.text)
            }
        }

        //attachments
        if (data.attachments.isNotEmpty()) {
            // The share-all button needs more than one image and every attachment to be an image,
            // e.g. 3 images of 3 attachments shows it, 3 of 4 hides it.
            val imageCount = data.attachments.count { it.type == AttachType.image.name }
            itemAttachmentHeader{
                id("attachment header")
                text("Материалы")
                showButton((task.accepted_at!=null || getCurrentTimeInSeconds()>=task.accept_before) && (task.accepted_at!=null || getCurrentTimeInSeconds()<=task.accept_before) && task.completed_at==null && !task.is_expired() && imageCount>1 && imageCount==data.attachments.size)
                listener {
                    listener.shareAllImages(data.attachments)
                }
            }
        }
        for(attachment in data.attachments){
            itemTaskAttachment{
                // Epoxy ids must be unique in the list, so the attachment id is joined with its
                // url.
                id("${attachment.id}_${attachment.url}")
                attachment(attachment)
                listener {
                    // Only video rows respond to a tap; taps on other types do nothing.
                    if (attachment.type==AttachType.video.name) {
                        listener.showVideoFile(attachment.url)
                    }
                }
                share {
                    listener.shareFile(attachment)
                }
                shareEnable((task.accepted_at!=null || getCurrentTimeInSeconds()>=task.accept_before) && (task.accepted_at!=null || getCurrentTimeInSeconds()<=task.accept_before) && task.completed_at==null && !task.is_expired())
            }
        }

        //button
        if(task.accepted_at==null && getCurrentTimeInSeconds()<task.accept_before){
            //if not accept yet
            itemButton{
                // Accept is offered only while the task is unaccepted and the current time is
                // still before accept_before.
                id("accept_btn")
                listener {
                    listener.acceptTask(task)
                }
                color(R.color.color_primary)
                textBtn("Принять")
            }
        } else if(((task.accepted_at!=null || getCurrentTimeInSeconds()<=task.accept_before) && task.completed_at==null && !task.is_expired())                                                    ){
            // Otherwise the report button needs an uncompleted, unexpired task; if neither branch
            // matches, no button is built.
            itemButton{
                //if accepted
                id("report_and_close_task_btn")
                listener {
                    listener.showReport(task)
                }
                color(R.color.yellow)
                textBtn("Отчёт")
                // Needs a report limit above 10 and at least one report, e.g. limit 20 with 1
                // report shows it, limit 10 never does.
                showCloseTaskButton(if (task.maximum_number_of_reports>10 && task.reports_count>=1) true else false)
                closeTaskListener {
                    listener.closeTask(task.id)
                }
                reportCount(task.reports_count.toString())
            }
        }
    }
}
