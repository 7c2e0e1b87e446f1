/*
 * Robolectric tests of the launcher activity, which checks permissions, shows the phone sign-in
 * screen or a no-permission screen, and opens a work session before handing over to the home
 * screen. Each test prepares preferences or the test server, calls launch() and then polls with
 * waitFor until the expected screen, snackbar or started activity shows up. serverSession and
 * snackbar let the error test change the server's session state between a failed call and its
 * retry, then tap the retry action. The tests share AuthPref and SessionPref, so each one sets the
 * flags it relies on before launching.
 */
package ru.evritia.agitator

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf
import ru.evritia.agitator.data.local.AppDatabase
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.ui.home.HomeActivity

/** The launcher's first screen, and opening the work session. */
class LaunchTest : AppTest() {


    /**
     * Reading nextStartedActivity takes the intent off the shadow's queue, so inside waitFor each
     * poll inspects a newer start and no intent is checked twice.
     */
    fun startedHome(activity: Activity) =
        shadowOf(activity).nextStartedActivity?.component?.className == HomeActivity::class.java.name

    /** Calls session/open or session/close at the stand-in as the signed-in user. */
    fun serverSession(action: String) {
        // The empty byte body is there because OkHttp needs a request body for POST; the token
        // goes into the header as is, with no scheme prefix.
        val request = Request.Builder().url(baseUrl + "pub-api/v1/session/$action")
            .header("Authorization", AuthPref.accessToken).post(ByteArray(0).toRequestBody()).build()
        // The call runs synchronously and its status is ignored; close() only releases the
        // response, so a failed call shows up later as the wrong snackbar.
        OkHttpClient().newCall(request).execute().close()
    }

    /** Waits for the snackbar with the message and returns its action, after checking the action's text. */
    fun snackbar(activity: Activity, message: String, action: String): View {
        // Snackbars animate in and out, one at a time: the clock moves on until this one is there.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); texts(activity).contains(message) }
        // The action label has to be on screen as well, so a snackbar with the right message but
        // the wrong action fails here.
        assertTrue(texts(activity).contains(action))
        return activity.findViewById(com.google.android.material.R.id.snackbar_action)
    }

    @Test
    fun grantedAndNotAuthorizedShowsPhoneScreenAndBackCloses() {
        // No signIn() here, so the launcher stops at the phone screen and the whole visible text
        // is exactly its two labels.
        val activity = launch()
        waitFor { activity.findViewById<View>(R.id.login) != null }
        assertEquals(listOf("Вход", "Продолжить"), texts(activity))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun oneDeniedPermissionShowsNoPermissionScreenAndBackCloses() {
        // Only CAMERA is refused; every other permission the launcher asks for comes back granted
        // in the result built below.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = launch()
        val request = shadowOf(activity).lastRequestedPermission
        val results = request.requestedPermissions.map {
            if (it == Manifest.permission.CAMERA) PackageManager.PERMISSION_DENIED else PackageManager.PERMISSION_GRANTED
        }
        // The request must name exactly the PERMISSIONS set, in any order, so a missing or extra
        // permission fails before the result is delivered.
        assertEquals(PERMISSIONS.toSet(), request.requestedPermissions.toSet())
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results.toIntArray())
        waitFor { true }
        assertEquals(listOf("Для работы приложения нужны все разрешения"), texts(activity))
        // Neither the login form nor the results screen may appear next to the message.
        assertNull(activity.findViewById(R.id.login))
        assertNull(activity.findViewById(R.id.results_status))
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun authorizedOpensSessionSavesItAndStartsHome() {
        signIn()
        // With sign-in done and no open session, launch() should call session/open, save the
        // returned data and download the reference tables.
        val activity = launch()
        waitFor { startedHome(activity) }
        assertTrue(activity.isFinishing)
        assertEquals(listOf("Сохранение: 100 %"), texts(activity))
        assertTrue(server.isSessionOpen("9001234567"))
        // All three flags have to be true together, so one missing field in the saved session
        // fails the check.
        assertTrue(SessionPref.isSessionOpen && SessionPref.handouts && SessionPref.respondent)
        assertEquals("Иванова Мария Петровна" to "9007654321", SessionPref.contact to SessionPref.contactPhone)
        val dao = GlobalContext.get().koin.get<AppDatabase>().dao()
        // Room does not accept queries on the main thread, so the DAO is read on the IO dispatcher
        // and runBlocking waits for the result.
        runBlocking(Dispatchers.IO) {
            assertEquals(3, dao.getRefusalsColors().size)
            assertFalse(dao.getPlacesByState(false, false).isEmpty())
        }
    }

    @Test
    fun openSessionGoesStraightHome() {
        signIn()
        // The session is marked open only on the device, so the server's state shows whether the
        // launcher called it anyway.
        SessionPref.isSessionOpen = true
        val activity = launch()
        waitFor { startedHome(activity) }
        // The server session stays closed, which proves the launcher went home without calling
        // session/open.
        assertFalse(server.isSessionOpen("9001234567"))
    }

    @Test
    fun openSessionErrorsRetryOrLogOut() {
        // Without a token the call fails (401); its retry runs again once the user is signed in.
        AuthPref.authorized = true
        val failed = launch()
        // authorized is true but no token was saved, so session/open is rejected before the user
        // really signs in.
        val retry = snackbar(failed, "Требуется авторизация", "повторить")
        signIn()
        // After signIn the server already holds an open session, so the first retry must fail
        // again with a different message.
        serverSession("open")
        retry.performClick()
        val again = snackbar(failed, "Сессия уже открыта", "повторить")
        // Closing it on the server lets the second retry succeed and reach the home screen.
        serverSession("close")
        again.performClick()
        waitFor { startedHome(failed) }
        assertTrue(SessionPref.isSessionOpen)

        // An unknown token (403) offers to log out, back to the phone screen.
        SessionPref.clear()
        AuthPref.accessToken = "unknown"
        val forbidden = launch()
        snackbar(forbidden, "Доступ запрещён", "Выход").performClick()
        waitFor { forbidden.findViewById<View>(R.id.login) != null }
        assertFalse(AuthPref.authorized)
        // Logging out empties the stored token and clears the authorized flag.
        assertEquals("", AuthPref.accessToken)
    }
}
