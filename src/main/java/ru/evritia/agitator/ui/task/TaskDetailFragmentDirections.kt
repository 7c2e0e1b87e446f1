/*
 * Builds navigation to the report destination: ToReport pairs the action id with a Bundle that
 * holds currentTaskId and shareMode.
 */
package ru.evritia.agitator.ui.task

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.evritia.agitator.R

class TaskDetailFragmentDirections private constructor() {
    /**
     * Private, so callers reach it only through the companion factory, which returns it as
     * NavDirections; shareMode is false unless given.
     */
    private data class ToReport(val currentTaskId: Int, val shareMode: Boolean = false) : NavDirections {
        override fun getActionId(): Int = R.id._to_report

        /**
         * Builds a new Bundle on each call, so callers cannot change the stored arguments.
         */
        override fun getArguments(): Bundle {
            val result = Bundle()
            result.putInt("currentTaskId", this.currentTaskId)
            result.putBoolean("shareMode", this.shareMode)
            return result
        }
    }

    companion object {
        // Qualified so the nested class constructor is called, not this function
        fun ToReport(currentTaskId: Int, shareMode: Boolean = false): NavDirections =
                TaskDetailFragmentDirections.ToReport(currentTaskId, shareMode)
    }
}
