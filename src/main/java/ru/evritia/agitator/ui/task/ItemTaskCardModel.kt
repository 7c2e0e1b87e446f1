/*
 * Binds a task summary card: the assignment time is formatted with formatterWithDay, the task text
 * is shown, and a status label and an icon tint are derived from the task's timestamps. Both when
 * blocks test the same conditions in the same order, so each label keeps its colour; clicking the
 * card calls listener.
 */
package ru.evritia.agitator.ui.task

import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.AttachmentEntity
import ru.evritia.agitator.data.local.entities.TaskEntity
import ru.evritia.agitator.utils.formatterWithDay
import ru.evritia.agitator.utils.getCurrentTimeInSeconds

@EpoxyModelClass(layout = R.layout.item_task_card)
abstract class ItemTaskCardModel : EpoxyModelWithHolder<TaskCardVH>() {

    @EpoxyAttribute
    lateinit var task: TaskEntity

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var attachments: List<AttachmentEntity>

    override fun bind(holder: TaskCardVH) {
        holder.time.text = formatterWithDay(task.assigned_at)
        holder.text.text =  task.text

        // Order matters: an unaccepted task reads as new before accept_before and overdue after
        // it, and only then is a completed task checked ahead of is_expired. If the current second
        // equals accept_before, neither of the first two branches matches and evaluation falls
        // through to the later ones.
        holder.status.text = when {
            task.accepted_at == null && getCurrentTimeInSeconds() < task.accept_before -> "Новое"
            task.accepted_at == null && getCurrentTimeInSeconds() > task.accept_before -> "Просрочено"
            task.completed_at != null -> "Завершено"
            task.is_expired() -> "Просрочено"
            else -> "Принято к исполнению"

        }

        // Blue, accent, green, accent and yellow match the label branches above one for one, so a
        // change to the status rules has to be made in both blocks.
        holder.statusIcon.imageTintList = when {
            task.accepted_at == null && getCurrentTimeInSeconds() < task.accept_before -> ContextCompat.getColorStateList(
                holder.statusIcon.context, R.color.blue)
            task.accepted_at == null && getCurrentTimeInSeconds() > task.accept_before -> ContextCompat.getColorStateList(
                holder.statusIcon.context, R.color.color_accent)
            task.completed_at != null -> ContextCompat.getColorStateList(holder.statusIcon.context, R.color.green)
            task.is_expired() -> ContextCompat.getColorStateList(holder.statusIcon.context, R.color.color_accent)
            else -> ContextCompat.getColorStateList(holder.statusIcon.context, R.color.yellow)

        }

        holder.card.setOnClickListener {
            listener()
        }

    }

    override fun unbind(holder: TaskCardVH) {
    }

}
