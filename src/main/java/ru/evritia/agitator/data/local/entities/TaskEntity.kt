/*
 * Holds one task as a Room row keyed by id. The is_expired function compares complete_before with
 * the current time in seconds: with complete_before 1000 the task counts as expired from second
 * 1001, whatever the server flag says.
 */
package ru.evritia.agitator.data.local.entities

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import ru.evritia.agitator.utils.getCurrentTimeInSeconds

@Entity
data class TaskEntity(
    @PrimaryKey val id: Int,
    val accept_before: Int,
    val accepted_at: Int?,
    val assigned_at: Int,
    val complete_before: Int,
    val completed_at: Int?,
    val is_expired: Boolean,
    val maximum_number_of_reports: Int,
    val report_items: List<String>,
    val resources: List<String>,
    val text: String,
    val reports_count: Int
) {
    /**
     * Expired by the server's flag or once complete_before has passed.
     */
    @Ignore
    @JvmName("isExpiredNow")
    fun is_expired(): Boolean = is_expired || getCurrentTimeInSeconds() > complete_before
}
