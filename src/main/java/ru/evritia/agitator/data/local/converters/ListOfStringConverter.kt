/*
 * Stores a string list as comma-joined text and reads it back without empty items, so "a,,b"
 * becomes [a, b].
 */
package ru.evritia.agitator.data.local.converters

import androidx.room.TypeConverter

class ListOfStringConverter{
    @TypeConverter
    fun toList(value: String): List<String> {
        // split by `,` and drop empty items
        return value.split(",").filter { it.isNotEmpty() }
    }

    @TypeConverter
    fun fromList(value: List<String>): String {
        return value.joinToString(",")
    }
}
