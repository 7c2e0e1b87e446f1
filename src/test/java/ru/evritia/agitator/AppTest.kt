package ru.evritia.agitator

import android.Manifest
import android.app.Activity
import android.os.Environment
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.ui.home.HomeActivity
import standin.StandInServer

/**
 * Base of the app's tests: the stand-in server runs and the app points at it, preferences start
 * empty, and the six permissions the launcher asks for are granted unless a test revokes them.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * JUnit builds a new instance for each test, so every test gets a fresh server with its seed
     * data.
     */
    val server = StandInServer()
    lateinit var baseUrl: String
    val app: MyApp get() = ApplicationProvider.getApplicationContext()

    @Before
    fun startServer() {
        // The app reads its server address from this property when its screens are built. A test
        // may still override it before launching.
        baseUrl = server.start()
        System.setProperty("agitator.base_url", baseUrl)
        // Each test starts signed out and with no open session, whatever the previous test stored.
        AuthPref.clear()
        SessionPref.clear()
        // Each test gets its own storage, but SessionPref's default folder and FileProvider's roots
        // were fixed by the first test that read them; a device keeps one storage, so both follow it.
        SessionPref.audio = Environment.getExternalStorageDirectory().absolutePath + "/audio/"
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as HashMap<*, *>)
            .clear()
        // These permissions are granted before any activity starts, so the launcher never stops to
        // ask for them.
        shadowOf(app).grantPermissions(*PERMISSIONS)
    }

    @After
    fun stopServer() {
        // Koin's context is global. It is stopped here so that the next test's application can
        // start it again.
        stopKoin()
        server.shutdown()
    }

    /** Signs in at the stand-in as the app would have, and stores what the code screen stores. */
    fun signIn(phone: String = "9001234567", code: String = "123456") {
        // The server expects the code under the key "password".
        val body = JSONObject(mapOf("phone" to phone, "password" to code)).toString()
        val request = Request.Builder().url(baseUrl + "pub-api/v1/auth")
            .post(body.toRequestBody("application/json".toMediaType())).build()
        val result = JSONObject(OkHttpClient().newCall(request).execute().body!!.string())
        AuthPref.phone = phone
        AuthPref.accessToken = result.getString("token")
        AuthPref.isInterviewer = result.getBoolean("is_interviewer")
        AuthPref.authorized = true
    }

    fun launch(): LauncherActivity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()

    /** Signs in, lets the launcher open the work session, and starts the home screen it asks for. */
    fun openSessionController(): ActivityController<HomeActivity> {
        signIn()
        val launcher = launch()
        var next: android.content.Intent? = null
        // The launcher opens the session and then asks for the home screen. nextStartedActivity is
        // consumed on read, so the intent is kept in next.
        waitFor { shadowOf(launcher).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup()
    }

    fun openSession(): HomeActivity = openSessionController().get()

    /** Runs the main looper until the condition holds, while background work goes on. */
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) {
        // The deadline is fixed before the first pass, so the condition is checked at least once
        // even with a zero timeout.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // The looper is idled before each check so the condition sees what background work has
            // posted. waitFor { true } therefore just drains the looper once.
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            // Past the deadline this throws IllegalStateException with the timeout in its message.
            check(System.currentTimeMillis() < end) { "condition not met in $timeoutMs ms" }
            // The short sleep leaves time for network and database threads between passes.
            Thread.sleep(20)
        }
    }

    /** The dialog shown under this tag, by the activity or by one of its screens. */
    fun shownDialog(activity: FragmentActivity, tag: String): DialogFragment? {
        // The search is depth first: the activity's own fragments come first, then each screen's
        // children. The first match wins.
        fun find(fm: FragmentManager): Fragment? =
            fm.findFragmentByTag(tag) ?: fm.fragments.firstNotNullOfOrNull { find(it.childFragmentManager) }
        // A fragment under this tag that is not a DialogFragment makes the cast throw.
        return find(activity.supportFragmentManager) as DialogFragment?
    }

    /** The visible texts of a screen, in layout order. */
    fun texts(view: View): List<String> = when {
        // A view that is INVISIBLE or GONE drops its whole subtree, visible children included.
        view.visibility != View.VISIBLE -> emptyList()
        // EditText is a TextView, so typed input is listed too. Blank texts are skipped.
        view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    companion object {
        val PERMISSIONS = arrayOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.RECORD_AUDIO
        )
    }
}
