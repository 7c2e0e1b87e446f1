/*
 * Turns a phone check and a sign-in into results through responseToResult, and passes token
 * replacement straight to RemoteApi.
 */
package ru.evritia.agitator.data.repositories

import ru.evritia.agitator.data.model.AuthRequest
import ru.evritia.agitator.data.model.PhoneRequest
import ru.evritia.agitator.data.model.ReplaceTokenRequest
import ru.evritia.agitator.data.remote.RemoteApi
import ru.evritia.agitator.data.result.responseToResult

class AuthRepository (private val remote: RemoteApi) {
    suspend fun checkPhone(phone: String) = responseToResult {
        remote.checkPhone(PhoneRequest(phone))
    }

    /**
     * The arguments arrive as password then phone, but AuthRequest takes phone first.
     */
    suspend fun doAuth(password: String, phone: String) = responseToResult {
        remote.doAuth(AuthRequest(phone, password))
    }

    /**
     * Not wrapped in responseToResult, so the caller receives the raw Response for an empty
     * ReplaceTokenRequest.
     */
    suspend fun replaceToken() = remote.replaceToken(ReplaceTokenRequest())
}
