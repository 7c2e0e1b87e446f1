package ru.evritia.agitator.ui.report

import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

/**
 * Holds the views of a text report item: the text, its paste/clear button and the card.
 */
class ReportItemTextVH : KotlinHolder() {
    val value by bind<TextView>(R.id.text)
    val button by bind<MaterialButton>(R.id.button)
    /**
     * The card is a separate click target from the button.
     */
    val card by bind<MaterialCardView>(R.id.card)
}
