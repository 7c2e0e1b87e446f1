/*
 * Wraps the two navigation actions that leave the survey screen as NavDirections without
 * arguments, reachable only through the companion.
 */
package ru.evritia.agitator.ui.survey

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections

import ru.evritia.agitator.R

class SurveyFragmentDirections private constructor() {
    companion object {
        fun toAdditionalOperations(): NavDirections = ActionOnlyNavDirections(R.id.to_additional_operations)

        fun toCompleteSurveySkip(): NavDirections = ActionOnlyNavDirections(R.id.to_complete_survey_skip)
    }
}
