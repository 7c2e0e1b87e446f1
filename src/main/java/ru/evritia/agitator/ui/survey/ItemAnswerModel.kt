/*
 * Epoxy row for one answer option: it binds the text, shows the selection marker through its alpha
 * and forwards taps on the card to listener.
 */
package ru.evritia.agitator.ui.survey

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_answer)
abstract class ItemAnswerModel : EpoxyModelWithHolder<AnswerVH>() {

    @EpoxyAttribute
    lateinit var text: String

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: AnswerVH) {
        holder.text.text = text
        // Alpha 0 hides the marker but keeps it in the layout, so the row keeps the same size
        // whether or not it is selected.
        holder.selected.alpha = if (selected) {
            1f
        } else {
            0f
        }

        holder.card.setOnClickListener {
            listener.invoke()
        }

    }

}
