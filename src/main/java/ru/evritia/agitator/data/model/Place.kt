/*
 * Place within a location, with optional coordinates, details and refusal, convertible to a
 * PlaceEntity.
 */
package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.local.entities.PlaceEntity

data class Place(
    val id: String,
    val address: String,
    val details: String?,
    val refusalId: Int?,
    val lat: Double?,
    val lng: Double?
) {
    /**
     * The caller supplies the owning location id and template; null details becomes "", null
     * refusalId becomes 0, and lat and lng stay nullable.
     */
    fun toEntity(locationId: Int, template: String): PlaceEntity {
        return PlaceEntity(
            id,
            locationId,
            address,
            details ?: "",
            lat,
            lng,
            "",
            template,
            null,
            false,
            refusalId ?: 0,
            null,
            null,
            false,
            "",
            false,
            false,
        )
    }
}
