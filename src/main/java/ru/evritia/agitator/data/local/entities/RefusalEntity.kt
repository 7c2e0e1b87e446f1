package ru.evritia.agitator.data.local.entities

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * color is kept without "#"; PlacesVM adds it before parsing.
 */
@Entity
data class RefusalEntity(
    @PrimaryKey val id: Int,
    val name: String,
    val color: String
)
