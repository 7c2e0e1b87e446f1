/*
 * Empty view holder for layouts whose models bind no views.
 */
package ru.evritia.agitator.ui.report

import ru.evritia.agitator.utils.KotlinHolder

class BottomVH : KotlinHolder() {

}
