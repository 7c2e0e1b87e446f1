/*
 * Epoxy model for one attachment card. Binding shows the title. It loads an image with a 1dp
 * border, or shows a video icon with no border. Taps on the card go to listener for videos and
 * open a full-screen StfalconImageViewer for every other type. The share button calls share and is
 * enabled by shareEnable. Unbind clears the picture, so a recycled view does not keep the old
 * image.
 */
package ru.evritia.agitator.ui.task

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.bumptech.glide.Glide
import com.github.nikartm.button.util.dpToPx
import com.stfalcon.imageviewer.StfalconImageViewer
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.AttachmentEntity
import ru.evritia.agitator.data.model.AttachType
import ru.evritia.agitator.utils.loadImage

@EpoxyModelClass(layout = R.layout.item_task_attachment)
abstract class ItemTaskAttachmentModel : EpoxyModelWithHolder<TaskAttachmentVH>() {

    @EpoxyAttribute lateinit var attachment: AttachmentEntity
    @EpoxyAttribute lateinit var listener: () -> Unit
    @EpoxyAttribute lateinit var share: () -> Unit
    @EpoxyAttribute var shareEnable = false

    override fun bind(holder: TaskAttachmentVH) {
        holder.text.text = attachment.title
        // The type is compared to the AttachType enum names. Any string other than the image name,
        // including an unknown one, gets the video icon.
        if (attachment.type == AttachType.image.name) {
            holder.picture.borderWidth = dpToPx(1f)
            holder.glide.loadImage(attachment.url).into(holder.picture)
        } else {
            holder.picture.setImageResource(R.drawable.ic_video)
            holder.picture.borderWidth = dpToPx(0f)
        }

        holder.share.setOnClickListener { share.invoke() }
        holder.share.isEnabled = shareEnable

        holder.card.setOnClickListener {
            // Only the video type goes to listener. Every other type, including unknown ones shown
            // with the video icon, opens the image viewer.
            if (attachment.type == AttachType.video.name) listener.invoke()
            else {
                // The viewer gets a list with just this URL and loads it with Glide into its own
                // view. The transition animates from the card's picture.
                StfalconImageViewer.Builder(
                    holder.picture.context,
                    listOf(attachment.url)
                ) { view, image ->
                    Glide.with(holder.picture).load(attachment.url).into(view)
                }.withTransitionFrom(holder.picture).show()
            }
        }
    }

    override fun unbind(holder: TaskAttachmentVH) {
        // Only images were loaded through holder.glide, so only they cancel a request. The
        // drawable is reset for every type, so the holder starts blank.
        if (attachment.type == AttachType.image.name)
            holder.glide.clear(holder.picture)
        holder.picture.setImageDrawable(null)
    }
}
