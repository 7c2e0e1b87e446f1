/*
 * Holds the navigation action to the survey completion screen, used by both the confirm and cancel
 * paths.
 */
package ru.evritia.agitator.ui.survey

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.evritia.agitator.R

class AdditionalOperationsFragmentDirections private constructor() {
  companion object {
    fun toCompleteSurvey(): NavDirections = ActionOnlyNavDirections(R.id.to_complete_survey)
  }
}
