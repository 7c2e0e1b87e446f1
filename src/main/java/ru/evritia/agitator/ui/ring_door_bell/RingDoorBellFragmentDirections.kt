package ru.evritia.agitator.ui.ring_door_bell

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.evritia.agitator.R

/**
 * Holds only a companion factory; the private constructor means it is never instantiated, callers
 * use RingDoorBellFragmentDirections.toSurvey().
 */
class RingDoorBellFragmentDirections private constructor() {
  companion object {
    fun toSurvey(): NavDirections = ActionOnlyNavDirections(R.id.to_survey)
  }
}
