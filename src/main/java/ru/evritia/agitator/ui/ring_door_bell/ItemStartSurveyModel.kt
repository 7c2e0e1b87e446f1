/*
 * Epoxy model for the start-survey row: binding sets a click on the holder's card that calls the
 * listener attribute.
 */
package ru.evritia.agitator.ui.ring_door_bell

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R

/**
 * The "start survey" button above the refusal reasons.
 */
@EpoxyModelClass(layout = R.layout.item_start_survey)
abstract class ItemStartSurveyModel : EpoxyModelWithHolder<StartSurveyVH>() {

    @EpoxyAttribute lateinit var listener: () -> Unit

    /**
     * listener is lateinit, so a click before it is set throws.
     */
    override fun bind(holder: StartSurveyVH) {
        holder.card.setOnClickListener { listener.invoke() }
    }
}
