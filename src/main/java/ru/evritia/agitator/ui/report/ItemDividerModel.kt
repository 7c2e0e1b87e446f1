/*
 * Epoxy model that inflates the divider layout and reuses the empty BottomVH holder, binding no
 * data.
 */
package ru.evritia.agitator.ui.report

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_divider)
abstract class ItemDividerModel: EpoxyModelWithHolder<BottomVH>() {
    override fun bind(holder: BottomVH) {}

    override fun unbind(holder: BottomVH) {}
}
