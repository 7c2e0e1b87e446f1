/*
 * Location with coordinates and places, convertible to a LocationEntity.
 */
package ru.evritia.agitator.data.model

import ru.evritia.agitator.data.local.entities.LocationEntity

data class Location(
    val id: Int,
    val address: String,
    val details: String?,
    val lat: Double,
    val lng: Double,
    val places: List<Place>,
) {
    /**
     * Places are not copied; null details becomes an empty string, and the other entity fields get
     * fixed blank, null or false values.
     */
    fun toEntity(): LocationEntity {
        return LocationEntity(
            id,
            address,
            details ?: "",
            lat,
            lng,
            "",
            null,
            null,
            null,
            false,
            false
        )
    }
}
