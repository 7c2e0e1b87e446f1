package ru.evritia.agitator.ui.ring_door_bell

import com.google.android.material.button.MaterialButton
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class StartSurveyVH : KotlinHolder(){
    /**
     * Resolved lazily through bind, so the view must exist before first access.
     */
    val card by bind<MaterialButton>(R.id.cardView3)
}
