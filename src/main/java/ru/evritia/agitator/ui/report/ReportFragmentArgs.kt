/*
 * Carries the report screen's navigation arguments through a Bundle: toBundle writes both keys,
 * and fromBundle reads them back, requiring currentTaskId and defaulting shareMode to false.
 */
package ru.evritia.agitator.ui.report

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReportFragmentArgs(
    val currentTaskId: Int,
    val shareMode: Boolean = false
) : NavArgs {
    @Suppress("CAST_NEVER_SUCCEEDS")
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putInt("currentTaskId", this.currentTaskId)
        result.putBoolean("shareMode", this.shareMode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReportFragmentArgs {
            // Set before any reads so values are unparceled with this class's loader.
            bundle.classLoader = ReportFragmentArgs::class.java.classLoader
            val __currentTaskId : Int
            if (bundle.containsKey("currentTaskId")) {
                __currentTaskId = bundle.getInt("currentTaskId")
            } else {
                // A bundle without the key fails here instead of yielding 0 from getInt.
                throw IllegalArgumentException("Required argument \"currentTaskId\" is missing and does not have an android:defaultValue")
            }
            val __shareMode : Boolean
            if (bundle.containsKey("shareMode")) {
                __shareMode = bundle.getBoolean("shareMode")
            } else {
                // Matches the constructor default, so a missing key and a false value give the
                // same args.
                __shareMode = false
            }
            return ReportFragmentArgs(__currentTaskId, __shareMode)
        }
    }
}
