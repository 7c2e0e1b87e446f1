/*
 * Declares the database queries for locations, places, refusals, attachments, tasks and reports.
 * Methods returning LiveData are re-queried by Room whenever their tables change; the rest run
 * synchronously, and the builder shown does not allow main-thread queries. Places carry
 * is_audio_sent and is_result_sent flags, which the ready-to-send queries filter on and which
 * markAsAudioSent and markAsResultSent set by place_uuid.
 */
package ru.evritia.agitator.data.local.dao

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import ru.evritia.agitator.data.local.entities.AttachmentEntity
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.LocationWithPlaces
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.local.entities.RefusalEntity
import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.local.entities.TaskEntity
import ru.evritia.agitator.data.local.entities.TaskWithAttachments

@Dao
interface AppDao {

    /**
     * REPLACE overwrites a location whose primary key already exists, whereas the place,
     * attachment and refusal inserts use IGNORE and keep the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertLocations(locations: List<LocationEntity>)

    @Query("delete from LocationEntity")
    fun deleteAllLocations()

    @Query("select * from LocationEntity")
    fun getLocationsWithPlaces(): LiveData<List<LocationWithPlaces>>

    /**
     * Returns a factory for paging, so a pager can load location rows in pages rather than all at
     * once.
     */
    @Query("select * from LocationEntity")
    fun getPagedLocationsWithPlaces(): DataSource.Factory<Int, LocationWithPlaces>

    /**
     * Selects places with a refusal colour whose result is already flagged as sent but whose audio
     * is not.
     */
    @Query("select * from PlaceEntity where refusal_color != '' and is_audio_sent = 0 and is_result_sent = 1")
    fun getPlacesAudioReadyToSend(): List<PlaceEntity>

    /**
     * senders_count is cast to an integer, so a stored '3' counts as 3. The place qualifies only
     * if its audio is already flagged as sent and its result is not.
     */
    @Query("select * from PlaceEntity where cast(senders_count as int) > 0 and is_audio_sent = 1 and is_result_sent = 0")
    fun getPlacesReadyToSend(): List<PlaceEntity>

    @Query("select sum(cast(senders_count as int)) from PlaceEntity")
    fun handoutsCount(): Int

    @Query("select count(*) from PlaceEntity where color != ''")
    fun finishedPlacesCount(): Int

    @Query("select count(*) from RefusalEntity")
    fun refusalsCount(): Int

    @Query("select count(*) from LocationEntity where is_opened = 0")
    fun respondentCount(): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPlaces(places: List<PlaceEntity>)

    @Query("delete from PlaceEntity")
    fun deleteAllPlaces()

    @Query("select * from PlaceEntity where location_id = :locationId")
    fun getPlacesByLocation(locationId: Int): LiveData<List<PlaceEntity>>

    @Query("select * from PlaceEntity")
    fun getAllPlaces(): LiveData<List<PlaceEntity>>

    @Query("select * from RefusalEntity")
    fun getRefusals(): LiveData<List<RefusalEntity>>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertLocation(entity: LocationEntity)

    @Update
    fun updateLocation(entity: LocationEntity)

    @Update
    fun updatePlace(entity: PlaceEntity)

    @Query("select * from LocationEntity where is_opened=1 and is_requested = 0")
    fun getLocationsReadyToSend(): List<LocationEntity>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertPlace(entity: PlaceEntity)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertAttachment(entity: AttachmentEntity)

    /**
     * Tasks and reports use REPLACE, so inserting one with an existing key overwrites it in full.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertTask(entity: TaskEntity)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertReport(entity: ReportEntity)

    @Query("delete from TaskEntity")
    fun deleteAllTasks()

    @Query("select * from TaskEntity where id = :currentTaskId")
    fun getTaskById(currentTaskId: Int): TaskEntity

    @Transaction
    @Query("select * from TaskEntity")
    fun getTasksWithAttachments(): LiveData<List<TaskWithAttachments>>

    @Transaction
    @Query("select * from TaskEntity where id = :id")
    fun getObservableTaskById(id: Int): LiveData<TaskWithAttachments>

    /**
     * Matches ReportEntity.id against the given value; getReportByTaskId is the lookup by task_id.
     */
    @Transaction
    @Query("select * from ReportEntity where id = :currentTaskId")
    fun getObservableReport(currentTaskId: Int): LiveData<ReportEntity>

    @Query("delete from AttachmentEntity")
    fun deleteAllAttachments()

    @Query("update PlaceEntity set is_audio_sent = 1 where place_uuid = :placeId")
    fun markAsAudioSent(placeId: String)

    @Query("update PlaceEntity set is_result_sent = 1 where place_uuid = :placeId")
    fun markAsResultSent(placeId: String)

    @Query("delete from RefusalEntity")
    fun deleteAllRefusals()

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertRefusal(entity: RefusalEntity)

    @Query("delete from ReportEntity")
    fun deleteAllReports()

    /**
     * Both booleans bind as 0 or 1, so (true, false) picks finished places whose result is not yet
     * flagged as sent.
     */
    @Query("select * from PlaceEntity where finished = :finished and is_result_sent = :resultSent")
    fun getPlacesByState(finished: Boolean, resultSent: Boolean): List<PlaceEntity>

    /**
     * Selects places whose refusal_color is still empty, the opposite of the condition in
     * getPlacesAudioReadyToSend.
     */
    @Query("select * from PlaceEntity where refusal_color = ''")
    fun getRefusalsReadyToSend(): List<PlaceEntity>

    @Query("select count(*) from ReportEntity where task_id = :id")
    fun getReportCountByTaskId(id: Int): Int

    @Query("select * from ReportEntity where task_id = :id")
    fun getReportByTaskId(id: Int): ReportEntity

    @Query("select * from RefusalEntity")
    fun getRefusalsColors(): List<RefusalEntity>
}
