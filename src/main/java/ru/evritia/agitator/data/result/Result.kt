/*
 * Wraps a request's outcome as loading, success or error; responseToResult builds Success or Error
 * from a Retrofit call, and handleResult dispatches them to callbacks.
 */
package ru.evritia.agitator.data.result

import retrofit2.Response

sealed class Result<out T> {
    data class Loading(val flag: Boolean, val progressText: String = "") : Result<Nothing>()
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val error: Errors) : Result<Nothing>()

    /**
     * Loading reaches neither callback, so progress has to be read from the Result itself.
     */
    fun handleResult(onSuccess: (T) -> Unit, onError: (Errors) -> Unit) {
        when (this) {
            is Success -> onSuccess(data)
            is Error -> onError(error)
            is Loading -> {}
        }
    }
}

/**
 * 401 and 403 get their own errors; any other failure, an empty body or an exception becomes
 * OtherError with the server's or the exception's message.
 */
suspend fun <T> responseToResult(call: suspend () -> Response<T>): Result<T> =
    try {
        val response = call()
        val body = response.body()
        when {
            response.code() == 401 -> Result.Error(Errors.UnauthorizedError())
            response.code() == 403 -> Result.Error(Errors.ForbiddenError())
            response.isSuccessful && body != null -> Result.Success(body)
            else -> Result.Error(Errors.OtherError("Ошибка сервера: ${response.code()}"))
        }
    } catch (e: Exception) {
        // An exception without a message falls back to the default connection-error text.
        Result.Error(Errors.OtherError(e.message ?: Errors.OtherError().message))
    }
