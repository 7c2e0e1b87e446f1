/*
 * Epoxy model for a `SpaceHolderVH` row that carries no data; `bind` and `unbind` do nothing.
 */
package ru.evritia.agitator.ui.home

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

@EpoxyModelClass
abstract class ItemSpaceHolderModel: EpoxyModelWithHolder<SpaceHolderVH>() {
    override fun bind(holder: SpaceHolderVH) { }

    override fun unbind(holder: SpaceHolderVH) { }
}
