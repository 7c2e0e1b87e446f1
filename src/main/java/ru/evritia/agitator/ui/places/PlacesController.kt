/*
 * Turns the places list and a map from refusal ids to colour strings into one place card each.
 * Outline colour and click handling both follow refusalId, start and end.
 */
package ru.evritia.agitator.ui.places

import android.content.res.Resources
import com.airbnb.epoxy.Typed2EpoxyController
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.PlaceEntity

class PlacesController(
    private val listener: PlaceItemClickListener,
    private val res: Resources
) : Typed2EpoxyController<List<PlaceEntity>, Map<Int, String>>() {
    override fun buildModels(data: List<PlaceEntity>, colors: Map<Int, String>) {
        data.forEach { place ->
            // Refused places take the refusal colour, started or finished ones are green
            val c = if (place.refusalId != 0) {
                colors[place.refusalId]
            } else {
                if (place.start != null || place.end != null) {
                    res.getString(R.color.green)
                } else {
                    ""
                }
            }
            itemPlace {
                // placeId is the Epoxy model id, so ids must be unique within the list.
                id(place.placeId)
                place(place)
                // A refusal id missing from the colours map gives null here and falls back to
                // white.
                color(c ?: res.getString(R.color.white))
                listener {
                    // Only places that were not visited yet can be opened
                    if (place.end == null && place.start == null && place.refusalId == 0)
                        this@PlacesController.listener.ringDoorBell(place)
                }
            }
        }
    }
}
