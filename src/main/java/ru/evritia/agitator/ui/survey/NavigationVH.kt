/*
 * Holder for the navigation row that binds the next and prev buttons by id for
 * ItemNavigationModel.
 */
package ru.evritia.agitator.ui.survey

import com.google.android.material.button.MaterialButton
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class NavigationVH : KotlinHolder() {
    val next: MaterialButton by bind(R.id.next)
    val prev: MaterialButton by bind(R.id.prev)
}
