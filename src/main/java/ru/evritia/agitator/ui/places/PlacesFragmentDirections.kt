/*
 * Builds the navigation step from the places screen to the door-bell screen and packs a location
 * and a place into a Bundle under the keys "location" and "place". Callers use the companion
 * factory, which hands back the private data class typed as NavDirections. Navigation then reads
 * getActionId and getArguments.
 */
package ru.evritia.agitator.ui.places

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.PlaceEntity

class PlacesFragmentDirections private constructor() {
  private data class ToRingDoorBell(
    val location: LocationEntity,
    val place: PlaceEntity
  ) : NavDirections {
    override fun getActionId(): Int = R.id.to_ring_door_bell

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // The check is on the declared entity class, so each entity goes in as Parcelable if it
        // implements that, otherwise as Serializable.
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putParcelable("location", this.location as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          result.putSerializable("location", this.location as Serializable)
        } else {
          // The error surfaces only when the Bundle is built, not when the directions object is
          // created.
          throw UnsupportedOperationException(LocationEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (Parcelable::class.java.isAssignableFrom(PlaceEntity::class.java)) {
          result.putParcelable("place", this.place as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PlaceEntity::class.java)) {
          result.putSerializable("place", this.place as Serializable)
        } else {
          throw UnsupportedOperationException(PlaceEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
    }
  }

  companion object {
    fun toRingDoorBell(location: LocationEntity, place: PlaceEntity): NavDirections =
        ToRingDoorBell(location, place)
  }
}
