/*
 * Epoxy model for the item_nothing layout. Binding gives its button a fixed caption and forwards
 * clicks to listener; unbind does nothing.
 */
package ru.evritia.agitator.ui.task

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_nothing)
abstract class ItemNoTaskModel : EpoxyModelWithHolder<NoTaskVH>() {

    @EpoxyAttribute lateinit var listener: () -> Unit

    override fun bind(holder: NoTaskVH) {
        val button = holder.button
        button.setOnClickListener { listener.invoke() }
        button.text = "Закончить"
    }

    override fun unbind(holder: NoTaskVH) {  }
}
