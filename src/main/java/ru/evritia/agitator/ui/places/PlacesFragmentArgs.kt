/*
 * Carries the single required location argument of the places screen and moves it into and out of
 * a Bundle under the key "location". The entity must be Parcelable or Serializable, or both
 * directions throw UnsupportedOperationException.
 */
package ru.evritia.agitator.ui.places

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.evritia.agitator.data.local.entities.LocationEntity

data class PlacesFragmentArgs(
  val location: LocationEntity
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so an entity that implements both is stored as Parcelable.
    if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java)) {
      result.putParcelable("location", this.location as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
      result.putSerializable("location", this.location as Serializable)
    } else {
      throw UnsupportedOperationException(LocationEntity::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): PlacesFragmentArgs {
      // Lets the bundle find the app's entity class when its contents are read back.
      bundle.classLoader = PlacesFragmentArgs::class.java.classLoader
      val __location : LocationEntity?
      if (bundle.containsKey("location")) {
        if (Parcelable::class.java.isAssignableFrom(LocationEntity::class.java) ||
            Serializable::class.java.isAssignableFrom(LocationEntity::class.java)) {
          // bundle.get returns either stored form, so a single cast covers both Parcelable and
          // Serializable.
          __location = bundle.get("location") as LocationEntity?
        } else {
          throw UnsupportedOperationException(LocationEntity::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A missing key and a stored null both end in IllegalArgumentException, so a built
        // instance always holds a location.
        if (__location == null) {
          throw IllegalArgumentException("Argument \"location\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"location\" is missing and does not have an android:defaultValue")
      }
      return PlacesFragmentArgs(__location)
    }
  }
}
