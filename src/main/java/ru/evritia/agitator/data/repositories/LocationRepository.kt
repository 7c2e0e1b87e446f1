/*
 * Connects location data in AppDao with the remote API. Reads and plain updates go straight to the
 * DAO. confirmLocation turns a stored location into a multipart request and reports whether the
 * server accepted it. The counter methods wrap single DAO counts in cold flows as strings.
 */
package ru.evritia.agitator.data.repositories

import androidx.lifecycle.LiveData
import androidx.paging.DataSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.LocationWithPlaces
import ru.evritia.agitator.data.remote.RemoteApi
import ru.evritia.agitator.utils.prepareImagePart

class LocationRepository(
    private val remote: RemoteApi, private val local: AppDao
) {
    fun locationsWithPlaces(): LiveData<List<LocationWithPlaces>> = local.getLocationsWithPlaces()

    fun updateLocation(currentLocation: LocationEntity) = local.updateLocation(currentLocation)

    /**
     * The flow emits exactly once: the value of result.isSuccessful for the single remote call,
     * made only when the flow is collected.
     */
    suspend fun confirmLocation(currentLocation: LocationEntity): Flow<Boolean> = flow {
        val locationId = currentLocation.locationId
        // If prepareImagePart returns null, the !! throws inside the flow, so the collector gets
        // an exception instead of an emitted false.
        val imagePart = prepareImagePart(currentLocation.image, null)!!
        // Time and detected coordinates are sent as text/plain parts of their toString() form.
        val timestamp = currentLocation.time.toString()
            .toRequestBody("text/plain".toMediaTypeOrNull())
        val lat = currentLocation.detectedLat.toString()
            .toRequestBody("text/plain".toMediaTypeOrNull())
        val lng = currentLocation.detectedLng.toString()
            .toRequestBody("text/plain".toMediaTypeOrNull())
        // The same request type is sent with every confirmation.
        val requestType =
            "location_confirmation".toRequestBody("text/plain".toMediaTypeOrNull())
        val result = remote.confirmLocation(locationId, timestamp, lat, lng, requestType, imagePart)
        emit(result.isSuccessful)
    }

    fun pagedLocationsWithPlaces(): DataSource.Factory<Int, LocationWithPlaces> =
        local.getPagedLocationsWithPlaces()

    /**
     * Each collection runs the DAO count again, so collecting twice queries twice.
     */
    suspend fun finishedPlacesCount(): Flow<String> = flow {
        emit(local.finishedPlacesCount().toString())
    }

    suspend fun refusalsCount(): Flow<String> = flow {
        emit(local.refusalsCount().toString())
    }

    suspend fun handoutsCount(): Flow<String> = flow {
        emit(local.handoutsCount().toString())
    }

    suspend fun respondentCount(): Flow<String> = flow {
        emit(local.respondentCount().toString())
    }
}
