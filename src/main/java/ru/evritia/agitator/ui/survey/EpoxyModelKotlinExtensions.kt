/*
 * Epoxy DSL helpers: each one creates the generated model, runs the caller's setup block on it and
 * adds it to this controller.
 */
package ru.evritia.agitator.ui.survey

import com.airbnb.epoxy.EpoxyController

fun EpoxyController.itemNavigation(modelInitializer: ItemNavigationModelBuilder.() -> Unit) {
    ItemNavigationModel_().apply { modelInitializer() }.addTo(this)
}

fun EpoxyController.itemAnswer(modelInitializer: ItemAnswerModelBuilder.() -> Unit) {
    ItemAnswerModel_().apply { modelInitializer() }.addTo(this)
}
