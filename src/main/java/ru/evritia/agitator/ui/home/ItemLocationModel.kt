/*
 * Epoxy model that renders one location card: its address, how many of its places are done, its
 * photo when an image path is set, and a status icon and text. Epoxy sets the three attributes
 * before `bind` fills the `LocationVH`, and `unbind` undoes the image load when the holder is
 * recycled.
 */
package ru.evritia.agitator.ui.home

import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.utils.loadImageFromFile

@EpoxyModelClass
abstract class ItemLocationModel: EpoxyModelWithHolder<LocationVH>() {

    /**
     * Must be set before `bind`; its address, image path and `locationConfirmed` flag drive every
     * view in the card.
     */
    @EpoxyAttribute lateinit var location: LocationEntity
    /**
     * Places of this location; an empty list shows "0/0".
     */
    @EpoxyAttribute lateinit var places: List<PlaceEntity>
    @EpoxyAttribute lateinit var cardListener: () -> Unit

    override fun bind(holder: LocationVH) {
        holder.address.text = location.address

        // A place counts once if it has both start and end or a nonzero refusalId; e.g. 3 places,
        // 2 finished and 1 refused shows "3/3".
        val visited = places.count { it.start != null && it.end != null || it.refusalId != 0 }
        holder.resultStatus.text = "$visited/${places.size}"

        if (location.image.isNotEmpty()) holder.glide.loadImageFromFile(location.image).into(holder.image)

        holder.card.setOnClickListener { cardListener() }

        when{
            location.locationConfirmed -> {
                holder.statusIcon.setImageResource(R.drawable.ic_confirmed)
                holder.statusIcon.imageTintList = ContextCompat.getColorStateList(holder.statusIcon.context, R.color.green)
                holder.status.text = "Адрес подтверждён и отправлен"
            }
            // Reached only when the location is not confirmed; a non-empty image path picks the
            // blue pending state, otherwise the red needs-confirmation state.
            !location.locationConfirmed && location.image.isNotEmpty() -> {
                holder.statusIcon.setImageResource(R.drawable.ic_scheduled)
                holder.statusIcon.imageTintList = ContextCompat.getColorStateList(holder.statusIcon.context, R.color.blue)
                holder.status.text = "Адрес подтверждён и ждёт отправки"
            }
            else -> {
                holder.statusIcon.setImageResource(R.drawable.ic_need_confirm)
                holder.statusIcon.imageTintList = ContextCompat.getColorStateList(holder.statusIcon.context, R.color.red)
                holder.status.text = "Адрес необходимо подтвердить"
            }
        }
    }

    override fun unbind(holder: LocationVH) {
        // This uses the same check as `bind`, so only a holder that received an image has its
        // Glide request cancelled and its drawable removed before reuse.
        if (location.image.isNotEmpty()) {
            holder.glide.clear(holder.image)
            holder.image.setImageDrawable(null)
        }
    }
}
