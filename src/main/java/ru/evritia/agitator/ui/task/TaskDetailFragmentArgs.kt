/*
 * Carries the task id the task detail screen needs and converts it to and from a Bundle under the
 * key currentTaskId, which both directions must share.
 */
package ru.evritia.agitator.ui.task

import android.os.Bundle
import androidx.navigation.NavArgs

data class TaskDetailFragmentArgs(
        val currentTaskId: Int
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("currentTaskId", this.currentTaskId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TaskDetailFragmentArgs {
            // Sets the class loader before any values are read from the bundle.
            bundle.classLoader = TaskDetailFragmentArgs::class.java.classLoader
            val __currentTaskId : Int
            // The argument has no default, so a missing key throws here instead of getInt quietly
            // returning 0.
            if (bundle.containsKey("currentTaskId")) {
                __currentTaskId = bundle.getInt("currentTaskId")
            } else {
                throw IllegalArgumentException("Required argument \"currentTaskId\" is missing and does not have an android:defaultValue")
            }
            return TaskDetailFragmentArgs(__currentTaskId)
        }
    }
}
