/*
 * Provides typed navigation directions from the password screen to the open-session destination.
 */
package ru.evritia.agitator.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.evritia.agitator.R

class PasswordFragmentDirections private constructor() {
  companion object {
    fun toOpenSession(): NavDirections = ActionOnlyNavDirections(R.id.to_open_session)
  }
}
