/*
 * Binds the detailed task header: assignment time, text, and a status line whose wording, text
 * colour, icon tint and share button state all come from one when over the task's timestamps. The
 * branch order follows the summary card: not accepted before or after the accept deadline, then
 * completed, then is_expired, then in progress. Only the in-progress branch enables share, and
 * share clicks invoke listener.
 */
package ru.evritia.agitator.ui.task

import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.TaskEntity
import ru.evritia.agitator.utils.formatterWithDay
import ru.evritia.agitator.utils.getCurrentTimeInSeconds

@EpoxyModelClass(layout = R.layout.item_task_detail_with_status)
abstract class ItemTaskDetailModel : EpoxyModelWithHolder<TaskDetailVH>() {

    @EpoxyAttribute
    lateinit var task: TaskEntity
    @EpoxyAttribute
    lateinit var listener: () -> Unit


    override fun bind(holder: TaskDetailVH) {
        holder.time.text = formatterWithDay(task.assigned_at)
        holder.text.text = task.text

        // Each branch sets all four outputs (text, text colour, tint, share enabled). Recycled
        // holders keep whatever an earlier bind left, so a branch that skipped one would show
        // another task's state.
        when  {
            // The task is not accepted and is still within accept_before, so term_lbl is filled
            // with the acceptance deadline, not the completion one.
            task.accepted_at == null && getCurrentTimeInSeconds() < task.accept_before -> {
                holder.status.text = String.format(holder.status.resources.getString(R.string.term_lbl),
                    formatterWithDay(task.accept_before))
                holder.status.setTextColor(ContextCompat.getColorStateList(
                    holder.status.context,
                    R.color.blue
                ))
                holder.statusIcon.imageTintList = ContextCompat.getColorStateList(
                    holder.statusIcon.context,
                    R.color.blue
                )
                holder.share.isEnabled = false
            }
            task.accepted_at == null && getCurrentTimeInSeconds() > task.accept_before ->{
                holder.status.text = "Просрочено"
                holder.status.setTextColor(ContextCompat.getColorStateList(
                    holder.status.context,
                    R.color.color_accent
                ))
                holder.statusIcon.imageTintList = ContextCompat.getColorStateList(
                    holder.statusIcon.context,
                    R.color.color_accent
                )
                holder.share.isEnabled = false

            }
            task.completed_at != null -> {
                // The branch condition has already checked that completed_at is non-null, so the
                // ?: 0 fallback only satisfies the type checker and is not expected to be reached.
                holder.status.text = String.format(holder.status.resources.getString(R.string.completed_lbl),
                     formatterWithDay(task.completed_at ?: 0))
                holder.status.setTextColor(ContextCompat.getColorStateList(
                    holder.status.context,
                    R.color.green
                ))
                holder.statusIcon.imageTintList = ContextCompat.getColorStateList(
                    holder.statusIcon.context,
                    R.color.green
                )
                holder.share.isEnabled = false
            }
            task.is_expired() -> {
                holder.status.text = "Просрочено"
                holder.status.setTextColor(ContextCompat.getColorStateList(
                    holder.status.context,
                    R.color.color_accent
                ))
                holder.statusIcon.imageTintList = ContextCompat.getColorStateList(
                    holder.statusIcon.context,
                    R.color.color_accent
                )
                holder.share.isEnabled = false
            }

            else -> {
                // For an accepted task in progress, the deadline shown switches to
                // complete_before. This is the only branch that turns share on.
                holder.status.text = String.format(holder.status.resources.getString(R.string.term_lbl),
                    formatterWithDay(task.complete_before))
                holder.status.setTextColor(ContextCompat.getColorStateList(
                    holder.status.context,
                    R.color.yellow
                ))
                holder.statusIcon.imageTintList = ContextCompat.getColorStateList(
                    holder.statusIcon.context,
                    R.color.yellow
                )
                holder.share.isEnabled = true
            }

        }

        // A disabled Android view does not deliver click events, so in practice listener fires
        // only from the in-progress state.
        holder.share.setOnClickListener {
            listener()
        }



    }

    override fun unbind(holder: TaskDetailVH) {
    }

}
