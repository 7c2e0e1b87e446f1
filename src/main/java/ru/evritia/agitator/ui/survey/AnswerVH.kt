/*
 * Holds one answer row's views: the card, its text and the selected mark, each found by id through
 * the bind delegate.
 */
package ru.evritia.agitator.ui.survey

import android.widget.ImageView
import android.widget.TextView

import com.google.android.material.card.MaterialCardView

import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class AnswerVH : KotlinHolder() {
    val card: MaterialCardView by bind(R.id.card)
    val text: TextView by bind(R.id.text)
    val selected: ImageView by bind(R.id.ic_selected)
}
