/*
 * Builds the navigation action from the share screen to the report screen, bundling the task id
 * with a share-mode flag that defaults to true.
 */
package ru.evritia.agitator.ui.share

import android.os.Bundle

import androidx.navigation.NavDirections

import ru.evritia.agitator.R

class ReceivingDataFragmentDirections private constructor() {
  private data class ToReportFragmentShare(
    val currentTaskId: Int,
    val shareMode: Boolean = true
  ) : NavDirections {
    override fun getActionId(): Int = R.id._to_reportFragmentShare

    override fun getArguments(): Bundle {
      val result = Bundle()
      result.putInt("currentTaskId", this.currentTaskId)
      result.putBoolean("shareMode", this.shareMode)
      return result
    }
  }

  companion object {
    /**
     * Named like the private class, so callers build the action as if calling a constructor while
     * only the NavDirections interface is exposed.
     */
    fun ToReportFragmentShare(currentTaskId: Int, shareMode: Boolean = true): NavDirections =
        ReceivingDataFragmentDirections.ToReportFragmentShare(currentTaskId, shareMode)
  }
}
