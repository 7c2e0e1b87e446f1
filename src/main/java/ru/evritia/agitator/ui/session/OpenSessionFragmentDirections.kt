/*
 * Supplies the two argument-free navigation actions that leave the session-opening screen, one to
 * the login screen and one to the home activity.
 */
package ru.evritia.agitator.ui.session

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.evritia.agitator.R

class OpenSessionFragmentDirections private constructor() {
  companion object {
    fun toLogin(): NavDirections = ActionOnlyNavDirections(R.id.to_login)

    fun actionOpenSessionToHomeActivity(): NavDirections =
        ActionOnlyNavDirections(R.id.action_open_session_to_homeActivity)
  }
}
