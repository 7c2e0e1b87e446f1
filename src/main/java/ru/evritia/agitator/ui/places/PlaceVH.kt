/*
 * Holds the card and address views of one place item, looked up by id through KotlinHolder.
 */
package ru.evritia.agitator.ui.places

import android.widget.TextView
import com.google.android.material.card.MaterialCardView
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class PlaceVH : KotlinHolder() {
    val card: MaterialCardView by bind(R.id.card)
    val address: TextView by bind(R.id.address)
}
