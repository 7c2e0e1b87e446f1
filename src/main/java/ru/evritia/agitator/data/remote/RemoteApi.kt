/*
 * Declares the Retrofit endpoints under /pub-api/v1 for phone check and sign-in, token
 * replacement, tasks, sessions, location and audio uploads, survey results, refusals and task
 * reports. Each method is a suspend call that returns the raw Response, so callers check the
 * status and body themselves. AuthRepository wraps some of these calls in responseToResult. Every
 * method except checkPhone and doAuth sends an Authorization header that defaults to
 * AuthPref.accessToken, so a token must be stored before those calls are made.
 */
package ru.evritia.agitator.data.remote

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import ru.evritia.agitator.data.model.AcceptTaskResult
import ru.evritia.agitator.data.model.AuthRequest
import ru.evritia.agitator.data.model.AuthResult
import ru.evritia.agitator.data.model.PhoneRequest
import ru.evritia.agitator.data.model.PhoneResult
import ru.evritia.agitator.data.model.RefusalsRequest
import ru.evritia.agitator.data.model.ReplaceTokenRequest
import ru.evritia.agitator.data.model.ReplaceTokenResult
import ru.evritia.agitator.data.model.ReportResult
import ru.evritia.agitator.data.model.SentDataResponse
import ru.evritia.agitator.data.model.SessionCloseResult
import ru.evritia.agitator.data.model.SessionOpenResult
import ru.evritia.agitator.data.model.SurveyResultsRequest
import ru.evritia.agitator.data.model.TaskListResult
import ru.evritia.agitator.data.model.UploadResult
import ru.evritia.agitator.data.preferences.AuthPref

/**
 * Kotlin evaluates each default token argument at every call, so a token changed in AuthPref is
 * used by the next request without rebuilding the Retrofit instance.
 */
interface RemoteApi {

    /**
     * Posts the phone wrapped in PhoneRequest with no Authorization header, so it works before any
     * token exists.
     */
    @POST("/pub-api/v1/phone")
    suspend fun checkPhone(
        @Body phoneRequest: PhoneRequest
    ): Response<PhoneResult>

    @POST("/pub-api/v1/auth")
    suspend fun doAuth(
        @Body authRequest: AuthRequest
    ): Response<AuthResult>

    /**
     * Unlike the two calls above, this one sends the current token. Nothing here stores the token
     * returned in ReplaceTokenResult back into AuthPref.
     */
    @POST("/pub-api/v1/replace-identity")
    suspend fun replaceToken(
        @Body replaceTokenRequest: ReplaceTokenRequest,
        @Header("Authorization") token: String = AuthPref.accessToken,
    ): Response<ReplaceTokenResult>

    @GET("/pub-api/v1/tasks")
    suspend fun getTaskList(
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<TaskListResult>

    /**
     * The task id fills the {id} path segment. closeTask below takes the id the same way and also
     * returns AcceptTaskResult.
     */
    @POST("/pub-api/v1/tasks/{id}/accept")
    suspend fun acceptTask(
        @Path("id") id: Int,
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<AcceptTaskResult>

    @POST("/pub-api/v1/tasks/{id}/complete")
    suspend fun closeTask(
        @Path("id") id: Int,
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<AcceptTaskResult>

    @Multipart
    @POST("/pub-api/v1/location/{id}/upload")
    suspend fun confirmLocation(
        @Path("id") id: Int,
        @Part("created_at") time: RequestBody,
        @Part("lat") lat: RequestBody,
        @Part("lng") lng: RequestBody,
        @Part("tag") tag: RequestBody,
        @Part file: MultipartBody.Part,
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<UploadResult>

    /**
     * Posts without a body, so the Authorization header is the only input. closeSession below has
     * the same shape.
     */
    @POST("/pub-api/v1/session/open")
    suspend fun openSession(
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<SessionOpenResult>

    @POST("/pub-api/v1/session/close")
    suspend fun closeSession(
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<SessionCloseResult>

    /**
     * This method and sendRefusals post to the same /results path. Only the body type,
     * SurveyResultsRequest or RefusalsRequest, differs between them.
     */
    @POST("/pub-api/v1/results")
    suspend fun sendResultsWithOutAudio(
        @Body request: SurveyResultsRequest,
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<SentDataResponse>

    @POST("/pub-api/v1/results")
    suspend fun sendRefusals(
        @Body request: RefusalsRequest,
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<SentDataResponse>

    /**
     * Unlike the other {id} paths, this id is a String and sits under place rather than tasks or
     * location. The tag and file parts follow the same rules as in confirmLocation.
     */
    @Multipart
    @POST("/pub-api/v1/place/{id}/upload")
    suspend fun sendAudioResult(
        @Path(value = "id") id: String,
        @Part("tag") tag: RequestBody,
        @Part file: MultipartBody.Part,
        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<UploadResult>

    /**
     * Each of the seven networks sends a file, screenshot, link and text part, twenty-eight parts
     * in all. A null part is left out of the request.
     */
    @Multipart
    @POST("/pub-api/v1/tasks/{id}/report/{uuid}")
    suspend fun sendReport(
        @Path("id") id: Int,
        @Path("uuid") uuid: String,

        @Part file: MultipartBody.Part?,
        @Part screenshot: MultipartBody.Part?,
        @Part("link") link: RequestBody?,
        @Part("text") text: RequestBody?,

        @Part file_vk: MultipartBody.Part?,
        @Part screenshot_vk: MultipartBody.Part?,
        @Part("link_vk") link_vk: RequestBody?,
        @Part("text_vk") text_vk: RequestBody?,

        @Part file_telegram: MultipartBody.Part?,
        @Part screenshot_telegram: MultipartBody.Part?,
        @Part("link_telegram") link_telegram: RequestBody?,
        @Part("text_telegram") text_telegram: RequestBody?,

        @Part file_instagram: MultipartBody.Part?,
        @Part screenshot_instagram: MultipartBody.Part?,
        @Part("link_instagram") link_instagram: RequestBody?,
        @Part("text_instagram") text_instagram: RequestBody?,

        @Part file_odnoklassniki: MultipartBody.Part?,
        @Part screenshot_odnoklassniki: MultipartBody.Part?,
        @Part("link_odnoklassniki") link_odnoklassniki: RequestBody?,
        @Part("text_odnoklassniki") text_odnoklassniki: RequestBody?,

        @Part file_whatsapp: MultipartBody.Part?,
        @Part screenshot_whatsapp: MultipartBody.Part?,
        @Part("link_whatsapp") link_whatsapp: RequestBody?,
        @Part("text_whatsapp") text_whatsapp: RequestBody?,

        @Part file_facebook: MultipartBody.Part?,
        @Part screenshot_facebook: MultipartBody.Part?,
        @Part("link_facebook") link_facebook: RequestBody?,
        @Part("text_facebook") text_facebook: RequestBody?,

        @Header("Authorization") token: String = AuthPref.accessToken
    ): Response<ReportResult>

}
