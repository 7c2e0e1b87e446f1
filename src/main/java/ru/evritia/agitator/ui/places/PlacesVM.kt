/*
 * Holds state for the places screen, and location and place must be assigned before any method
 * reads them. Places and refusals come from the repository as LiveData. Refusal colours load on
 * the IO dispatcher and are emitted once as a map.
 */
package ru.evritia.agitator.ui.places

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.local.entities.RefusalEntity
import ru.evritia.agitator.data.repositories.PlacesRepository

class PlacesVM(private val repository: PlacesRepository) : ViewModel() {

    lateinit var location: LocationEntity
    lateinit var place: PlaceEntity

    fun getPlaces(): LiveData<List<PlaceEntity>> = repository.getPlacesByLocation(location.locationId)

    // Maps each refusal id to its colour as a "#"-prefixed string.
    fun prepareColor(): LiveData<Map<Int, String>> = liveData(context = Dispatchers.IO) {
        val refusals = repository.getRefusalColors()
        // For example, refusal id 3 with colour ff0000 becomes 3 to "#ff0000". A repeated id keeps
        // its last colour.
        val colors = refusals.map { it.id to "#${it.color}" }.toMap()
        emit(colors)
    }

    fun getRefusals(): LiveData<List<RefusalEntity>> = repository.getRefusals()

    fun getPlaceAddress(): String {
        return "${location.address}, ${place.address}"
    }

    /**
     * The stored place stays unchanged, and only its copy carrying the new refusalId is saved.
     */
    fun applyRefusalToPlace(item: RefusalEntity): Job = viewModelScope.launch(Dispatchers.IO) {
        repository.applyRefusalToPlace(
            place.copy(refusalId = item.id)
        )
    }
}
