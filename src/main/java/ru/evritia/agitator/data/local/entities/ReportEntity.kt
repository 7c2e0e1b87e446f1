package ru.evritia.agitator.data.local.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.evritia.agitator.data.model.ReportItem

/**
 * One report per task: id is the task's id, uuid names the report on the server.
 */
@Entity
data class ReportEntity(
    val uuid: String,
    @ColumnInfo(name = "task_id") val taskId: Int,
    val report: Map<String, List<ReportItem>>,
    val isSent: Boolean = false,
    @PrimaryKey val id: Int = taskId
) {
    // A section is valid when every one of its items is filled
    fun sectionIsValidSingle(section: String): Boolean =
        report[section]?.all { it.path.isNotEmpty() } ?: false

    /**
     * Path of the item with this id in any section. Null when the item is missing or still empty.
     */
    fun getIfExist(key: String): String? =
        report.values.flatten().firstOrNull { it.id == key }?.path?.takeIf { it.isNotEmpty() }
}
