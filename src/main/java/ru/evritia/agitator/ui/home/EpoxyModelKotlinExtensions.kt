/*
 * Builder-style EpoxyController extensions: each creates a new generated model, runs the caller's
 * lambda on it to set its properties, then adds that model to the receiving controller.
 */
package ru.evritia.agitator.ui.home

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.itemLocation(modelInitializer: ItemLocationModelBuilder.() -> Unit) {
    ItemLocationModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.itemLoading(modelInitializer: ItemLoadingModelBuilder.() -> Unit) {
    ItemLoadingModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.itemSpaceHolder(modelInitializer: ItemSpaceHolderModelBuilder.() -> Unit) {
    ItemSpaceHolderModel_().apply(modelInitializer).addTo(this)
}
