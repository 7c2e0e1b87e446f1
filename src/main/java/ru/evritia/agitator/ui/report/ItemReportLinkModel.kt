/*
 * Epoxy model for a link row: with an empty reportItem.path it shows an instruction text and a
 * paste button, otherwise the link itself and a close button, and each tap calls listener.
 */
package ru.evritia.agitator.ui.report

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import androidx.core.content.ContextCompat

import ru.evritia.agitator.R
import ru.evritia.agitator.data.model.ReportItem

@EpoxyModelClass(layout = R.layout.item_report_link)
abstract class ItemReportLinkModel : EpoxyModelWithHolder<ReportItemLinkVH>() {
    @EpoxyAttribute
    lateinit var reportItem: ReportItem

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: ReportItemLinkVH) {
        // The Russian placeholder tells the user to copy a link and then press the paste button.
        holder.value.text = if (reportItem.path.isEmpty()) "Чтобы добавить ссылку скопируйте её и нажмите на кнопку вставить" else reportItem.path
        if (reportItem.path.isNotEmpty()) {
            holder.button.icon = ContextCompat.getDrawable(holder.button.context, R.drawable.ic_close)
            holder.button.iconTint = ContextCompat.getColorStateList(holder.button.context, R.color.color_accent)
        } else {
            holder.button.icon = ContextCompat.getDrawable(holder.button.context, R.drawable.ic_paste)
            holder.button.iconTint = ContextCompat.getColorStateList(holder.button.context, R.color.color_primary)
        }
        // The model passes no state to listener, so paste taps and close taps reach the same call.
        holder.button.setOnClickListener {
            listener.invoke()
        }
    }

    override fun unbind(holder: ReportItemLinkVH) {}
}
