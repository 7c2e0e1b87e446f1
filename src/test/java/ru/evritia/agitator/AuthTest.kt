/*
 * Drives the launcher's phone screen and code screen through Robolectric against the server that
 * AppTest starts, and checks what each step shows and what it leaves in AuthPref. phoneScreen
 * gives a launcher whose phone field exists, and toCodeScreen goes on from there: it types a
 * number, taps the login button and waits for the code field, so it needs the phone screen to be
 * showing. The Activity extensions look views up in the current window, so they return null once
 * that screen is gone, and several tests use that to see which screen is showing. The last three
 * tests call the same layers directly: the phone mask, responseToResult's mapping of HTTP
 * failures, and the repository and Retrofit service against the server.
 */
package ru.evritia.agitator

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.material.button.MaterialButton
import java.io.IOException
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import retrofit2.Response
import ru.evritia.agitator.data.model.PhoneRequest
import ru.evritia.agitator.data.model.PhoneResult
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.remote.RemoteApi
import ru.evritia.agitator.data.repositories.AuthRepository
import ru.evritia.agitator.data.result.Errors
import ru.evritia.agitator.data.result.Result
import ru.evritia.agitator.data.result.responseToResult
import ru.evritia.agitator.di.createOkHttpClient
import ru.evritia.agitator.di.createWebService
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.ui.widgets.MaskedEditText
import standin.IdentityRecord

/** The phone check and the sign-in with the code, and the calls they rest on. */
class AuthTest : AppTest() {

    /**
     * The launcher shows the phone screen after setup, so this runs the main looper until
     * R.id.login can be found.
     */
    fun phoneScreen(): LauncherActivity = launch()
        .also { activity -> waitFor { activity.findViewById<View>(R.id.login) != null } }

    /**
     * Each lookup reads the activity's current window, so phone() turns null on the code screen
     * and code() turns null back on the phone screen.
     */
    fun Activity.phone() = findViewById<MaskedEditText>(R.id.login)
    fun Activity.code() = findViewById<TextView>(R.id.password)
    fun Activity.error() = findViewById<TextView>(R.id.error).text.toString()
    fun Activity.loginButton() = findViewById<MaterialButton>(R.id.login_confirm_btn)
    fun Activity.codeButton() = findViewById<MaterialButton>(R.id.password_confirm_btn)

    /**
     * The default number is the one the first test shows the server accepts, so the code screen
     * always opens.
     */
    fun toCodeScreen(activity: Activity, phone: String = "9001234567") {
        activity.phone().setText(phone)
        activity.loginButton().performClick()
        waitFor { activity.code() != null }
    }

    @Test
    fun registeredPhoneIsKeptAndOpensCodeScreen() {
        val activity = phoneScreen()
        activity.phone().setText("9001234567")
        // The mask formats the ten typed digits for display, while AuthPref.phone below keeps only
        // the digits.
        assertEquals("+7 (900) 123-45-67", activity.phone().text.toString())
        activity.loginButton().performClick()
        // Checked right after the click, before the looper runs, so both controls are locked while
        // the check is still pending.
        assertFalse(activity.phone().isEnabled || activity.loginButton().isEnabled)
        waitFor { activity.code() != null }
        assertEquals("9001234567", AuthPref.phone)
        // The code screen's title is its first visible text.
        assertEquals("Введите код из SMS", texts(activity).first())
    }

    @Test
    fun shortOrUnregisteredPhoneIsNotAccepted() {
        val activity = phoneScreen()
        // Nine digits are too short, so the field starts an animation instead of sending a
        // request.
        activity.phone().setText("900123456")
        activity.loginButton().performClick()
        assertNotNull(activity.phone().animation)
        // Runs the main looper once so any queued work has happened before connections are
        // counted.
        waitFor { true }
        // Nothing was sent: the app's client never opened a connection.
        assertEquals(0, GlobalContext.get().koin.get<OkHttpClient>().connectionPool.connectionCount())
        assertTrue(activity.phone().isEnabled && activity.loginButton().isEnabled)

        // Ten digits that the server does not know: the error text comes back, the controls unlock
        // and no phone is stored.
        activity.phone().setText("9000000000")
        activity.loginButton().performClick()
        waitFor { activity.error() == "Телефонный номер не зарегистрирован" }
        assertTrue(activity.phone().isEnabled && activity.loginButton().isEnabled)
        assertEquals("", AuthPref.phone)
        assertNull(activity.code())
    }

    @Test
    fun failedPhoneCheckShowsItsMessage() {
        // Set before launch, so the screen's check goes to port 1 on loopback, where the
        // connection fails.
        System.setProperty("agitator.base_url", "http://127.0.0.1:1/")
        val activity = phoneScreen()
        activity.phone().setText("9001234567")
        activity.loginButton().performClick()
        waitFor { activity.error().isNotEmpty() }
        // The exception's own message is shown, and the assert prints the actual text if it
        // differs.
        assertTrue(activity.error(), activity.error().startsWith("Failed to connect to /127.0.0.1:1"))
        assertTrue(activity.phone().isEnabled && activity.loginButton().isEnabled)
    }

    @Test
    fun rightCodeStoresTokenAndRolesAndOpensSession() {
        val activity = phoneScreen()
        // The second seed user, who the assert below shows is a team leader and not an
        // interviewer.
        toCodeScreen(activity, "9007654321")
        activity.code().text = "654321"
        // The button stays disabled until six digits are entered.
        waitFor { activity.codeButton().isEnabled }
        activity.codeButton().performClick()
        // nextStartedActivity hands each started intent out once, so the loop checks every start
        // until HomeActivity appears.
        waitFor { shadowOf(activity).nextStartedActivity?.component?.className == HomeActivity::class.java.name }
        assertTrue(AuthPref.authorized && AuthPref.isTeamLeader && !AuthPref.isInterviewer)
        assertTrue(AuthPref.accessToken.isNotEmpty())
        // The session screen opened the session at the server with the stored token.
        assertTrue(server.isSessionOpen("9007654321"))
    }

    @Test
    fun codeButtonCountsDownWaitsForSixDigitsAndWrongCodeShowsError() {
        // The controller is kept so the lifecycle can be driven later in this test.
        val screen = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val activity = screen.get()
        waitFor { activity.findViewById<View>(R.id.login) != null }
        toCodeScreen(activity)
        val button = activity.codeButton()
        // While the code is fresh, the disabled button shows a countdown in seconds.
        assertTrue(button.text.toString(), button.text.matches(Regex("Осталось \\d+ с")))
        assertFalse(button.isEnabled)
        activity.code().text = "12345"
        // With five digits the countdown label is gone but the button still waits for a sixth
        // digit.
        waitFor { button.text == "Продолжить" }
        assertFalse(button.isEnabled)
        activity.code().text = "000000"
        waitFor { button.isEnabled }
        // Leaving the app for a moment does not start the countdown again over the entered code.
        screen.pause().stop().start().resume()
        // Moves the looper clock on two seconds, so a countdown that had restarted would have
        // changed the label by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(button.isEnabled && button.text == "Продолжить")
        button.performClick()
        // The field and the button lock while the code is being checked.
        assertFalse(activity.code().isEnabled || button.isEnabled)
        waitFor { activity.error() == "Неверный код" }
        assertTrue(activity.code().isEnabled && button.isEnabled)
        // A wrong code stores neither the signed-in flag nor a token.
        assertFalse(AuthPref.authorized)
        assertEquals("", AuthPref.accessToken)
    }

    @Test
    fun codeScreenGoesBackToPhoneOnTimeOutAndOnBack() {
        val activity = phoneScreen()
        toCodeScreen(activity)
        // Moves the main looper clock five minutes ahead, past the code screen's time limit, which
        // sends it back to the phone field.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5))
        waitFor { activity.code() == null && activity.phone() != null }

        toCodeScreen(activity)
        // Back on the code screen returns to the phone screen instead of closing the launcher.
        activity.onBackPressed()
        waitFor { activity.code() == null && activity.phone() != null }
        assertFalse(activity.isFinishing)
    }

    @Test
    fun smsConsentFillsTheFirstSixDigits() {
        val activity = phoneScreen()
        toCodeScreen(activity)
        // The app sends the broadcast itself here, so it is given the SMS Retriever send
        // permission.
        shadowOf(app).grantPermissions(SmsRetriever.SEND_PERMISSION)
        // An SMS arrives: the receiver hands its consent intent on, the user's answer comes back.
        fun consentResult(sms: String?) {
            app.sendBroadcast(
                Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
                    .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
                    .putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, Intent("consent"))
            )
            // The receiver's answer to the broadcast is to start the consent intent for a result.
            waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
            val started = shadowOf(activity).nextStartedActivityForResult.intent
            assertEquals("consent", started.action)
            // Delivers the user's consent as RESULT_OK, with the SMS text (or null) in the extra.
            shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent().putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, sms))
            waitFor { true }
        }
        // A result with no message leaves the field empty.
        consentResult(null)
        assertEquals("", activity.code().text.toString())
        // "12" and "3" are shorter runs and are skipped; 654321 is the first six-digit run, and
        // the later 123456 is ignored.
        consentResult("Код 12 3: 654321, не 123456")
        assertEquals("654321", activity.code().text.toString())
        waitFor { activity.codeButton().isEnabled }
    }

    @Test
    fun maskKeepsTheTypedDigits() {
        // Built on the launcher as its context but never attached to its layout.
        val field = MaskedEditText(phoneScreen(), null)
        // Typed one digit at a time at the cursor, as the keyboard does.
        "9001234567".forEach { field.text!!.replace(field.selectionStart, field.selectionEnd, it.toString()) }
        assertEquals("+7 (900) 123-45-67" to "9001234567", field.text.toString() to field.rawText)
        // Digits past the tenth are dropped, and the leading 7 of +7 is not counted as one of
        // them.
        field.setText("+7 900 765 43 21 99")
        assertEquals("+7 (900) 765-43-21" to "9007654321", field.text.toString() to field.rawText)
        field.setText("+7 (900) 1")
        // Deleting the final "1" also trims the separator before it, leaving "+7 (900".
        field.text!!.delete(field.length() - 1, field.length())
        assertEquals("+7 (900" to "900", field.text.toString() to field.rawText)
        field.text!!.clear()
        assertEquals("" to "", field.text.toString() to field.rawText)
    }

    @Test
    fun responseToResultMapsHttpFailures() = runBlocking {
        // Error responses with an empty JSON object as body; only the status code differs.
        fun error(code: Int) = Response.error<String>(code, "{}".toResponseBody(null))
        assertEquals(Result.Error(Errors.UnauthorizedError()), responseToResult { error(401) })
        assertEquals(Result.Error(Errors.ForbiddenError()), responseToResult { error(403) })
        // Any other failing status becomes OtherError with the status code in its text.
        assertEquals(Result.Error(Errors.OtherError("Ошибка сервера: 500")), responseToResult { error(500) })
        // A successful response without a body is also an error, carrying code 200.
        assertEquals(Result.Error(Errors.OtherError("Ошибка сервера: 200")), responseToResult { Response.success<String>(null) })
        assertEquals(Result.Success("ok"), responseToResult { Response.success("ok") })
        // An IOException's message passes through; without a message the default OtherError is
        // used.
        assertEquals(Result.Error(Errors.OtherError("нет сети")), responseToResult<String> { throw IOException("нет сети") })
        assertEquals(Result.Error(Errors.OtherError()), responseToResult<String> { throw IOException() })
    }

    @Test
    fun replaceTokenAndCreateWebServiceReachTheServer() = runBlocking(Dispatchers.IO) {
        signIn()
        // replaceToken sends this stored identity, and the server records it with the phone and
        // the type "fcm".
        AuthPref.identity = "fcm-identity"
        val replaced = GlobalContext.get().koin.get<AuthRepository>().replaceToken()
        assertTrue(replaced.body()!!.ok)
        assertEquals(listOf(IdentityRecord("9001234567", "fcm-identity", "fcm")), server.identities)
        // A fresh client and Retrofit service built by the DI factories, pointed straight at the
        // server's base URL.
        val api = createWebService<RemoteApi>(createOkHttpClient(), baseUrl)
        assertEquals(PhoneResult(true), api.checkPhone(PhoneRequest("9001234567")).body())
    }
}
