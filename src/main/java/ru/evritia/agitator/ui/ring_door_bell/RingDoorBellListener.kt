package ru.evritia.agitator.ui.ring_door_bell

import ru.evritia.agitator.data.local.entities.RefusalEntity

/**
 * Callbacks for the ring-door-bell screen: either start the survey or record the chosen refusal
 * item.
 */
interface RingDoorBellListener {
  fun startSurvey()
  fun onRefuse(item: RefusalEntity)
}
