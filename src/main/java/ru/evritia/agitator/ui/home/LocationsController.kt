/*
 * Turns a list of locations with their places into Epoxy rows. Each location gets one card row,
 * keyed by its location id, and a click on that card passes the location to the listener. A spacer
 * row follows the cards.
 */
package ru.evritia.agitator.ui.home

import com.airbnb.epoxy.TypedEpoxyController
import ru.evritia.agitator.data.local.entities.LocationWithPlaces
import timber.log.Timber

class LocationsController(
    val listener: LocationClickListener
) : TypedEpoxyController<List<LocationWithPlaces>>() {

    override fun buildModels(data: List<LocationWithPlaces>) {
        // An empty list only logs a message and builds no rows, not even the spacer.
        if (data.isEmpty()) {
            Timber.d("На сегодня закончено")
        } else {
            data.forEach { locationWithPlaces ->
                ItemLocationModel_()
                    .id(locationWithPlaces.location.locationId)
                    .location(locationWithPlaces.location)
                    .places(locationWithPlaces.places)
                    .cardListener { listener.onCardClick(locationWithPlaces.location) }
                    .addTo(this)
            }

            ItemSpaceHolderModel_()
                .id("spaceHolder")
                .addTo(this)
        }
    }

}
