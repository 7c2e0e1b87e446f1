/*
 * Epoxy model for one text item of a report. It writes the item's path string into the value
 * field, sets the button icon by whether that string is empty, and sends button and card taps to
 * two separate callbacks. All three attributes are lateinit and must be set before bind.
 */
package ru.evritia.agitator.ui.report

import androidx.core.content.ContextCompat.getColorStateList
import androidx.core.content.ContextCompat.getDrawable
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R
import ru.evritia.agitator.data.model.ReportItem

@EpoxyModelClass
abstract class ItemReportTextModel: EpoxyModelWithHolder<ReportItemTextVH>() {

    @EpoxyAttribute
    lateinit var reportItem: ReportItem
    @EpoxyAttribute
    lateinit var listener: () -> Unit
    @EpoxyAttribute
    lateinit var cardListener: () -> Unit

    override fun bind(holder: ReportItemTextVH) {
        holder.value.setText(reportItem.path)

        // A non-empty value shows close in the accent colour; an empty one shows paste in the
        // primary colour.
        if (reportItem.path.isNotEmpty()) {
            holder.button.icon = getDrawable(holder.button.context, R.drawable.ic_close)
            holder.button.iconTint = getColorStateList(holder.button.context, R.color.color_accent)
        } else {
            holder.button.icon = getDrawable(holder.button.context, R.drawable.ic_paste)
            holder.button.iconTint = getColorStateList(holder.button.context, R.color.color_primary)
        }

        holder.button.setOnClickListener {
            listener.invoke()
        }

        holder.card.setOnClickListener {
            cardListener.invoke()
        }

    }

    /**
     * Nothing is released here, since bind only sets text, icons and click listeners.
     */
    override fun unbind(holder: ReportItemTextVH) {
    }

}
