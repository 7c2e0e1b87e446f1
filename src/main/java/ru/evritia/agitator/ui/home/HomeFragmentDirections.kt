/*
 * Navigation directions from the home destination. Factory methods in the companion return
 * NavDirections that pair an action id with an argument Bundle for NavController.navigate.
 * Close-session has no arguments, places carries a LocationEntity under "location", and task
 * detail carries an Int under "currentTaskId".
 */
package ru.evritia.agitator.ui.home

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import java.io.Serializable

import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.LocationEntity

/**
 * The private constructor leaves the companion's factories as the only entry point.
 */
class HomeFragmentDirections private constructor() {
    private data class ToPlaces(val location: LocationEntity) : NavDirections {
        override fun getActionId(): Int = R.id.to_places

        @Suppress("UNCHECKED_CAST")
        override fun getArguments(): Bundle {
            val result = Bundle()
            // The type check runs on the class, so Parcelable wins when both interfaces apply, and
            // a class implementing neither throws only when the arguments are built.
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
    }

    private data class ToTaskDetail(val currentTaskId: Int) : NavDirections {
        override fun getActionId(): Int = R.id.to_task_detail

        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("currentTaskId", this.currentTaskId)
            return result
        }
    }

    companion object {
        fun toPlaces(location: LocationEntity): NavDirections = ToPlaces(location)

        fun toCloseSession(): NavDirections = ActionOnlyNavDirections(R.id.to_close_session)

        fun toTaskDetail(currentTaskId: Int): NavDirections = ToTaskDetail(currentTaskId)
    }
}
