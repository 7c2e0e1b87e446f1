/*
 * Callback the places list invokes when a place card is opened.
 */
package ru.evritia.agitator.ui.places

import ru.evritia.agitator.data.local.entities.PlaceEntity

interface PlaceItemClickListener {
    fun ringDoorBell(item: PlaceEntity)
}
