/*
 * Wraps the remote session open and close calls in flows that each emit one Result, and stores an
 * opened session locally. The SessionOpenResult from openSession feeds init, which writes
 * refusals, locations and places to the DAO and emits a loading message after each location. It
 * then records the session details in SessionPref, and clearDB empties the stored tables again.
 */
package ru.evritia.agitator.data.repositories

import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.model.SessionCloseResult
import ru.evritia.agitator.data.model.SessionOpenResult
import ru.evritia.agitator.data.model.SurveyTemplate
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.data.remote.RemoteApi
import ru.evritia.agitator.data.result.Result
import ru.evritia.agitator.data.result.responseToResult
import ru.evritia.agitator.utils.getCurrentTimeInSeconds
import ru.evritia.agitator.utils.toJson

class SessionRepository(private val remote: RemoteApi, private val local: AppDao) {

    /**
     * The flow is cold, so the remote call runs only when a collector subscribes, and it runs
     * again on each collection.
     */
    suspend fun openSession(): Flow<Result<SessionOpenResult>> = flow {
        emit(responseToResult { remote.openSession() })
    }

    suspend fun closeSession(): Flow<Result<SessionCloseResult>> = flow {
        emit(responseToResult { remote.closeSession() })
    }

    suspend fun init(data: SessionOpenResult): Flow<Result<Boolean>> = flow {

        data.refusals.forEach {
            local.insertRefusal(it.toEntity())
        }

        local.insertLocations(data.locations.map { it.toEntity() })

        // One serialized template, made of an empty list plus the session questions, is built once
        // and shared by every place inserted below.
        val template: String = toJson(SurveyTemplate(LinkedList(), data.questions))

        var i = 0
        val totalLocations = data.locations.size
        data.locations.forEach { location ->
            local.insertPlaces(location.places.map { it.toEntity(location.id, template) })

            i++
            val msg = "Сохранение: ${i * 100 / totalLocations} %"
            emit(Result.Loading(true, msg))
        }

        // Session flags are written only after every insert has finished, so isSessionOpen becomes
        // true only once the data is stored.
        SessionPref.isSessionOpen = true
        SessionPref.handouts = data.handouts
        SessionPref.respondent = data.respondent
        SessionPref.contact = data.team_leader.fullname
        SessionPref.contactPhone = data.team_leader.phone ?: "не указан"
        SessionPref.sessionStart = getCurrentTimeInSeconds()
        emit(Result.Success(true))
    }

    /**
     * Deletes each table in turn and emits Success once all deletes have returned, leaving
     * SessionPref unchanged.
     */
    suspend fun clearDB(): Flow<Result<Boolean>> = flow {
        local.deleteAllLocations()
        local.deleteAllPlaces()
        local.deleteAllRefusals()
        local.deleteAllAttachments()
        local.deleteAllTasks()
        local.deleteAllReports()
        emit(Result.Success(true))
    }
}
