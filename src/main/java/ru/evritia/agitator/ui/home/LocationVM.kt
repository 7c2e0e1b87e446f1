/*
 * Serves location data from LocationRepository to the UI: a paged list of locations with their
 * places, a confirmation flow that marks a location's progress around the repository call, and
 * four count flows. Each repository flow runs on Dispatchers.IO through flowOn, while the onStart,
 * onEach and catch steps after it run in the collector's context.
 */
package ru.evritia.agitator.ui.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.LocationWithPlaces
import ru.evritia.agitator.data.repositories.LocationRepository

class LocationVM(private val repository: LocationRepository) : ViewModel() {
    /**
     * Built on first access and then reused, so all observers share one LiveData; pages load five
     * items at a time.
     */
    val pagedList: LiveData<PagedList<LocationWithPlaces>> by lazy {
        LivePagedListBuilder(repository.pagedLocationsWithPlaces(), 5).build()
    }
    lateinit var currentLocation: LocationEntity

    suspend fun confirmLocation(location: LocationEntity): Flow<Boolean> = repository.confirmLocation(location)
        .flowOn(Dispatchers.IO)
        .onStart {
            // Each update copies the location this call was given, not the shared currentLocation,
            // so a second confirmation started meanwhile can't take this one's result.
            repository.updateLocation(location.copy(progress = true))
        }
        .onEach { success ->
            repository.updateLocation(
                location.copy(progress = false, locationConfirmed = success)
            )
        }
        .catch {
            // Errors from the call or the updates above land here, clearing progress but keeping
            // the copy's earlier locationConfirmed.
            repository.updateLocation(
                location.copy(progress = false)
            )
            // Emits false so collectors still get a single result after a failure.
            emit(false)
        }

    /**
     * Each count flow first emits a fixed text, so the UI has something to show before the
     * repository's first value arrives.
     */
    suspend fun finishedPlacesCount(): Flow<String> = repository.finishedPlacesCount()
        .flowOn(Dispatchers.IO)
        .onStart { emit("идет подсчёт...") }

    suspend fun refusalCount(): Flow<String> = repository.refusalsCount()
        .flowOn(Dispatchers.IO)
        .onStart { emit("идет подсчёт...") }

    suspend fun handoutsCount(): Flow<String> = repository.handoutsCount()
        .flowOn(Dispatchers.IO)
        .onStart { emit("идет подсчёт...") }

    suspend fun respondentCount(): Flow<String> = repository.respondentCount()
        .flowOn(Dispatchers.IO)
        .onStart { emit("идет подсчёт...") }
}
