/*
 * Epoxy model for the header row above attachments. Binding sets the title, shows the button only
 * when showButton is true, and passes its clicks to listener.
 */
package ru.evritia.agitator.ui.task

import android.view.View
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_attachment_header)
abstract class ItemAttachmentHeaderModel : EpoxyModelWithHolder<HeaderWithButtonHolder>() {

    @EpoxyAttribute lateinit var text: String
    @EpoxyAttribute var shareEnable: Boolean = false
    @EpoxyAttribute var showButton: Boolean = false
    /**
     * Set listener before bind runs, because reading an uninitialized lateinit property throws.
     */
    @EpoxyAttribute lateinit var listener: () -> Unit

    override fun bind(holder: HeaderWithButtonHolder) {
        holder.text.text = text
        holder.button.visibility = if (showButton) View.VISIBLE else View.GONE
        holder.button.setOnClickListener { listener.invoke() }
    }
}
