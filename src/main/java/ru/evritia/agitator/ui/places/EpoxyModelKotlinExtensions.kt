/*
 * Lets a controller build an ItemPlaceModel_ inline and add it to itself.
 */
package ru.evritia.agitator.ui.places

import com.airbnb.epoxy.EpoxyController

inline fun EpoxyController.itemPlace(
    modelInitializer: ItemPlaceModelBuilder.() -> Unit
) {
    ItemPlaceModel_().apply(modelInitializer)
        .addTo(this)
}
