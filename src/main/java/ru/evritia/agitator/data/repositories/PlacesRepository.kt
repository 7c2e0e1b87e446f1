/*
 * Gives access to places and refusals by passing every call to AppDao, with no remote calls.
 */
package ru.evritia.agitator.data.repositories

import androidx.lifecycle.LiveData
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.local.entities.RefusalEntity

class PlacesRepository(private val local: AppDao) {
    fun getPlacesByLocation(locationId: Int): LiveData<List<PlaceEntity>> =
        local.getPlacesByLocation(locationId)

    fun getRefusalColors(): List<RefusalEntity> =
        local.getRefusalsColors()

    fun getRefusals(): LiveData<List<RefusalEntity>> =
        local.getRefusals()

    /**
     * Saves the whole place entity, so the caller must set the refusal on it beforehand.
     */
    fun applyRefusalToPlace(place: PlaceEntity) = local.updatePlace(place)
}
