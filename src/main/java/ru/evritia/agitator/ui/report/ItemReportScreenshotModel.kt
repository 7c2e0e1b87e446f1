/*
 * Epoxy model for one screenshot item of a report: a button whose icon depends on whether the
 * item's path is empty, and an image preview loaded with Glide from that path. bind wires the
 * button to listener and a tap on the preview to a full-screen viewer. It then picks the button
 * icon and either shows the preview or hides and clears it. unbind releases the Glide load only
 * when a path was set. reportItem and listener are lateinit, so both must be set before bind runs.
 */
package ru.evritia.agitator.ui.report

import android.view.View
import androidx.core.content.ContextCompat.getColorStateList
import androidx.core.content.ContextCompat.getDrawable
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.stfalcon.imageviewer.StfalconImageViewer
import ru.evritia.agitator.R
import ru.evritia.agitator.data.model.ReportItem
import ru.evritia.agitator.utils.loadImageFromFile

@EpoxyModelClass
abstract class ItemReportScreenshotModel: EpoxyModelWithHolder<ReportItemScreenshotVH>() {

    @EpoxyAttribute
    lateinit var reportItem: ReportItem
    @EpoxyAttribute
    var shareMode = false
    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: ReportItemScreenshotVH) {
        holder.button.setOnClickListener{
            listener.invoke()
        }

        holder.image.setOnClickListener {
            // The viewer gets a one-element list holding the path, and its loader loads that same
            // file into the viewer's image view, ignoring the list element it is given.
            StfalconImageViewer.Builder<String>(holder.image.context, listOf(reportItem.path)){ v, _ ->
                holder.glide.loadImageFromFile(reportItem.path).into(v)
            }
                    .withTransitionFrom(holder.image)
                    .show()
        }

        // A non-empty path means a screenshot is attached, so the button shows close in the accent
        // colour. An empty path shows paste when shareMode is set and add otherwise, both tinted
        // primary.
        if (reportItem.path.isNotEmpty()) {
            holder.button.icon = getDrawable(holder.button.context, R.drawable.ic_close)
            holder.button.iconTint = getColorStateList(holder.button.context, R.color.color_accent)
        } else {
            if (shareMode) {
                holder.button.icon = getDrawable(holder.button.context, R.drawable.ic_paste)
            } else {
                holder.button.icon = getDrawable(holder.button.context, R.drawable.ic_add)
            }
            holder.button.iconTint = getColorStateList(holder.button.context, R.color.color_primary)
        }

        if (reportItem.path.isNotEmpty()) {
            holder.image.visibility = View.VISIBLE
            holder.glide.loadImageFromFile(reportItem.path).into(holder.image)
        } else {
            // Clearing the request and the drawable stops a recycled holder from still showing the
            // previous item's image.
            holder.image.visibility = View.GONE
            holder.glide.clear(holder.image)
            holder.image.setImageDrawable(null)
        }
    }

    override fun unbind(holder: ReportItemScreenshotVH) {
        // Nothing is cleared for an empty path, because bind's empty branch has already cleared
        // the view.
        if (reportItem.path.isNotEmpty()) {
            holder.glide.clear(holder.image)
            holder.image.setImageDrawable(null)
        }
    }
}
