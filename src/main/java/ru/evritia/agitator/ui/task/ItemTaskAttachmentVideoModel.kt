/*
 * Fills an attachment row: the title goes into the text view, the image at the attachment URL is
 * loaded through the holder's Glide manager, and the share button and card pass clicks to their
 * callbacks. Unbind cancels the Glide request and drops the drawable, so a recycled row does not
 * show an earlier image.
 */
package ru.evritia.agitator.ui.task

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.AttachmentEntity
import ru.evritia.agitator.utils.loadImage

@EpoxyModelClass(layout = R.layout.item_task_attachment)
abstract class ItemTaskAttachmentVideoModel : EpoxyModelWithHolder<TaskAttachmentVideoVH>() {

    @EpoxyAttribute
    lateinit var attachment: AttachmentEntity

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    @EpoxyAttribute
    lateinit var share: () -> Unit

    /**
     * Defaults to false, so share stays disabled unless the caller sets it.
     */
    @EpoxyAttribute
    var shareEnable = false

    override fun bind(holder: TaskAttachmentVideoVH) {
        holder.text.text = attachment.title
        holder.glide.loadImage(attachment.url).into(holder.picture)
        holder.share.setOnClickListener { share() }
        holder.share.isEnabled = shareEnable
        holder.card.setOnClickListener { listener() }


    }

    override fun unbind(holder: TaskAttachmentVideoVH) {
        holder.glide.clear(holder.picture)
        holder.picture.setImageDrawable(null)
    }

}
