/*
 * Epoxy model that shows one place as a card: bind outlines the card in the given colour, shows
 * the place's address and passes card clicks to the listener lambda. Epoxy generates
 * ItemPlaceModel_ from the annotated attributes, and every lateinit attribute bind reads must be
 * set before it runs.
 */
package ru.evritia.agitator.ui.places

import android.content.res.ColorStateList
import android.graphics.Color
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.PlaceEntity

@EpoxyModelClass
abstract class ItemPlaceModel : EpoxyModelWithHolder<PlaceVH>() {

    @EpoxyAttribute
    lateinit var place: PlaceEntity

    @EpoxyAttribute
    lateinit var color: String

    @EpoxyAttribute
    lateinit var location: LocationEntity

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: PlaceVH) {

        // An empty colour means no outline; any other value must be a string Color.parseColor
        // accepts, such as "#RRGGBB".
        if (color.isEmpty()) {
            holder.card.setStrokeColor(ContextCompat.getColorStateList(holder.card.context, R.color.transparent))
        } else {
            holder.card.setStrokeColor(ColorStateList.valueOf(Color.parseColor(color)))
        }
        holder.address.run {
            text = place.address
        }
        holder.card.setOnClickListener {
            listener()
        }
    }

}
