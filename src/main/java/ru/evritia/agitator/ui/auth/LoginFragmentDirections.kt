/*
 * Navigation directions out of the login screen; toPassword wraps the argument-free to_password
 * action.
 */
package ru.evritia.agitator.ui.auth

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.evritia.agitator.R

class LoginFragmentDirections private constructor() {
  companion object {
    public fun toPassword(): NavDirections = ActionOnlyNavDirections(R.id.to_password)
  }
}
