/*
 * Each sendData call runs the three senders in turn on the IO dispatcher under one mutex, so
 * overlapping calls on one instance run one after another. Refusals and results share
 * markAccepted, which reads per-place errors from the response body.
 */
package ru.evritia.agitator.data.repositories

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Response
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.model.RefusalItem
import ru.evritia.agitator.data.model.RefusalsRequest
import ru.evritia.agitator.data.model.SentDataResponse
import ru.evritia.agitator.data.model.SurveyResultsRequest
import ru.evritia.agitator.data.model.calculateResult
import ru.evritia.agitator.data.remote.RemoteApi
import ru.evritia.agitator.utils.prepareFilePart
import timber.log.Timber

/**
 * Отправка собранного за сессию: отказы, результаты завершённых опросов, затем их аудиозаписи
 * (запись уходит после результата своего места). Место отмечается отправленным, только когда
 * сервер принял его без ошибки, так что неотправленное уйдёт при следующем запуске, а отправленное
 * не уйдёт повторно.
 */
class WorkerRepository(
    private val remote: RemoteApi,
    private val local: AppDao,
    private val scope: CoroutineScope
) {
    private val mutex = Mutex()

    fun sendData(): Job = scope.launch(Dispatchers.IO) {
        mutex.withLock {
            // A sender's exception is logged and the loop moves on, so a failed refusals call
            // still lets results and audio go out.
            listOf(::sendRefusals, ::sendResults, ::sendAudio).forEach {
                try {
                    it()
                } catch (e: Exception) {
                    Timber.e(e)
                }
            }
        }
    }

    private suspend fun sendRefusals() {
        // Places with refusalId 0 or already marked sent are dropped here even after the DAO
        // query.
        val places = local.getRefusalsReadyToSend().filter { it.refusalId != 0 && !it.sent }
        if (places.isEmpty()) return
        val response = remote.sendRefusals(RefusalsRequest(places.map { RefusalItem(it.placeId, it.refusalId) }))
        // Accepted refusals are marked with markAsResultSent, the same call used for survey
        // results.
        markAccepted(places, response) { local.markAsResultSent(it) }
    }

    private suspend fun sendResults() {
        val places = local.getPlacesByState(finished = true, resultSent = false)
        if (places.isEmpty()) return
        val response = remote.sendResultsWithOutAudio(SurveyResultsRequest(places.map { calculateResult(it) }))
        markAccepted(places, response) { local.markAsResultSent(it) }
    }

    private suspend fun sendAudio() {
        local.getPlacesAudioReadyToSend().forEach { place ->
            // One recording that fails (a missing file, a failed call) stays for later and does
            // not hold back the others.
            try {
                val tag = "survey_audio".toRequestBody("text/plain".toMediaTypeOrNull())
                // A null part from prepareFilePart throws here and is caught below, leaving only
                // this place for a later run.
                val response = remote.sendAudioResult(place.placeId, tag, prepareFilePart(place.filePath, "file")!!)
                // Only ok true marks the audio sent; an error status or null body leaves it for
                // later.
                if (response.body()?.ok == true) local.markAsAudioSent(place.placeId)
            } catch (e: Exception) {
                Timber.e(e)
            }
        }
    }

    private fun markAccepted(places: List<PlaceEntity>, response: Response<SentDataResponse>, mark: (String) -> Unit) {
        // A null body, as Retrofit gives for an error status, marks nothing, so every place is
        // retried.
        val body = response.body() ?: return
        val failed = body.errors.map { it.place }
        // Sending A, B and C with an error naming B marks only A and C.
        places.filter { it.placeId !in failed }.forEach { mark(it.placeId) }
    }
}
