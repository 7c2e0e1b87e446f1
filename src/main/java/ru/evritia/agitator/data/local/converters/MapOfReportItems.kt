/*
 * Converts a map from string keys to lists of ReportItem to and from JSON text with Moshi, so Room
 * can keep it in one column. Both directions build a fresh Moshi instance and adapter for the same
 * parameterized type on every call.
 */
package ru.evritia.agitator.data.local.converters

import androidx.room.TypeConverter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import ru.evritia.agitator.data.model.ReportItem

class MapOfReportItems {

    @TypeConverter
    fun toMap(value: String): Map<String, List<ReportItem>> {
        //converting the string to a map of ReportItem lists
        val listOfType = Types.newParameterizedType(List::class.java, ReportItem::class.java)
        val mapOfType = Types.newParameterizedType(Map::class.java, String::class.java, listOfType)
        val adapter = Moshi.Builder().build().adapter<Map<String, List<ReportItem>>>(mapOfType)
        // A stored JSON null makes Moshi return null, which becomes an empty map; malformed JSON
        // throws instead.
        return adapter.fromJson(value) ?: emptyMap()
    }

    @TypeConverter
    fun fromMap(value: Map<String, List<ReportItem>>): String {
        //converting the map of ReportItem lists to a string
        val listOfType = Types.newParameterizedType(List::class.java, ReportItem::class.java)
        val mapOfType = Types.newParameterizedType(Map::class.java, String::class.java, listOfType)
        val adapter = Moshi.Builder().build().adapter<Map<String, List<ReportItem>>>(mapOfType)
        return adapter.toJson(value)
    }
}
