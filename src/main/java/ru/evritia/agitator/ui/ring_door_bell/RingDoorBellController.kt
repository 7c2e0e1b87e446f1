/*
 * Turns the session's refusal list into rows. setData triggers buildModels, which places the
 * start-survey button first and then one button per refusal, and each click is forwarded to
 * RingDoorBellListener.
 */
package ru.evritia.agitator.ui.ring_door_bell

import com.airbnb.epoxy.TypedEpoxyController
import ru.evritia.agitator.data.local.entities.RefusalEntity
import ru.evritia.agitator.ui.task.ItemButtonModel_

/**
 * The start button first, then one button per refusal reason of the session.
 */
class RingDoorBellController(private val listener: RingDoorBellListener) :
    TypedEpoxyController<List<RefusalEntity>>() {

    override fun buildModels(data: List<RefusalEntity>) {
        ItemStartSurveyModel_()
            .id("start_survey")
            .listener { listener.startSurvey() }
            .addTo(this)
        // An empty list leaves only the start button.
        data.forEach { refusal ->
            ItemButtonModel_()
                .id("refusal_${refusal.id}")
                .textBtn(refusal.name)
                .listener { listener.onRefuse(refusal) }
                .addTo(this)
        }
    }
}
