/*
 * Epoxy model for a loading row inflated from item_loading; bind and unbind are empty, so the row
 * keeps its layout as inflated.
 */
package ru.evritia.agitator.ui.home

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_loading)
abstract class ItemLoadingModel : EpoxyModelWithHolder<LoadingVH>() {
    override fun bind(holder: LoadingVH) {
    }

    override fun unbind(holder: LoadingVH) {
    }
}
