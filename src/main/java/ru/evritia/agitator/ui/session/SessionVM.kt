/*
 * Wraps each session repository flow for the UI: upstream work is moved to the IO dispatcher, a
 * loading state is emitted before it starts, and any exception becomes a single error result that
 * ends the flow.
 */
package ru.evritia.agitator.ui.session

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import ru.evritia.agitator.data.model.SessionCloseResult
import ru.evritia.agitator.data.model.SessionOpenResult
import ru.evritia.agitator.data.repositories.SessionRepository
import ru.evritia.agitator.data.result.Errors
import ru.evritia.agitator.data.result.Result

class SessionVM(private val repository: SessionRepository) : ViewModel() {
    suspend fun openSession(): Flow<Result<SessionOpenResult>> = repository.openSession()
        .flowOn(Dispatchers.IO)
        .onStart { emit(Result.Loading(true, "Получение данных от сервера")) }
        .catch { emit(Result.Error(Errors.OtherError())) }

    /**
     * Unlike closeSession, no Loading(false) is emitted, so the collector must clear loading when
     * a result or error arrives.
     */
    suspend fun init(data: SessionOpenResult): Flow<Result<Boolean>> = repository.init(data)
        .flowOn(Dispatchers.IO)
        .onStart { emit(Result.Loading(true)) }
        .catch { emit(Result.Error(Errors.OtherError("Ошибка при записи в БД"))) }

    /**
     * onCompletion comes before catch, so on failure the order is Loading(true), Loading(false),
     * then Error.
     */
    suspend fun closeSession(): Flow<Result<SessionCloseResult>> = repository.closeSession()
        .flowOn(Dispatchers.IO)
        .onStart { emit(Result.Loading(true)) }
        .onCompletion { emit(Result.Loading(false)) }
        .catch { emit(Result.Error(Errors.OtherError())) }

    suspend fun clearDB(): Flow<Result<Boolean>> = repository.clearDB()
        .flowOn(Dispatchers.IO)
        .onStart { emit(Result.Loading(true)) }
        .catch { emit(Result.Error(Errors.DBError())) }
}
