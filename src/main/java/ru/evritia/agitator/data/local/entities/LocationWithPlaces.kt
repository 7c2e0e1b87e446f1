package ru.evritia.agitator.data.local.entities

import androidx.room.Embedded
import androidx.room.Relation

/**
 * Room fills places with every PlaceEntity whose location_id equals this location's locationId, in
 * a query separate from the embedded row.
 */
data class LocationWithPlaces(
    @Embedded
    val location: LocationEntity,

    @Relation(
        parentColumn = "locationId",
        entityColumn = "location_id"
    )
    val places: List<PlaceEntity>
)
