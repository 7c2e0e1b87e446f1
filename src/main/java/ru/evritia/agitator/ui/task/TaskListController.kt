/*
 * Builds the Epoxy task list: an empty list yields one placeholder whose tap calls
 * exitFromSharing; otherwise one card per task, whose tap passes the whole TaskWithAttachments to
 * onDetailTask.
 */
package ru.evritia.agitator.ui.task

import com.airbnb.epoxy.TypedEpoxyController
import ru.evritia.agitator.data.local.entities.TaskWithAttachments

class TaskListController(val listener: TaskListListener) :
        TypedEpoxyController<List<TaskWithAttachments>>() {

    override fun buildModels(data: List<TaskWithAttachments>) {
        if(data.isEmpty()){
            itemNoTask{
                id("no task")
                listener {
                    listener.exitFromSharing()
                }
            }
        }else{
            for (taskWithAttachments in data) {
                itemTaskCard{
                    // Task ids become Epoxy ids, so each task in the list needs a distinct id.
                    id(taskWithAttachments.task.id)
                    task(taskWithAttachments.task)
                    attachments(taskWithAttachments.attachments)
                    listener {
                        listener.onDetailTask(taskWithAttachments)
                    }
                }
            }
        }
    }
}
