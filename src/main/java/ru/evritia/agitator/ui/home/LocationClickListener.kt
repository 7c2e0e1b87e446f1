/*
 * Callback interface receiving the `LocationEntity` of a tapped location card.
 */
package ru.evritia.agitator.ui.home

import ru.evritia.agitator.data.local.entities.LocationEntity

interface LocationClickListener {
    fun onCardClick(item : LocationEntity)
}
