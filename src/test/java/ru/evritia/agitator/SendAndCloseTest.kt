package ru.evritia.agitator

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import com.google.android.material.button.MaterialButton
import java.io.File
import java.time.Duration
import java.util.concurrent.Executors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.evritia.agitator.data.local.AppDatabase
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.local.entities.RefusalEntity
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.ui.places.PlacesVM
import ru.evritia.agitator.ui.widgets.MaskedEditText
import standin.AnswerValue
import standin.QuestionAnswers
import standin.RefusalRecord
import standin.Respondent

/** Sending what the session collected and closing the session; a tall screen keeps every answer of a question laid out. */
@Config(qualifiers = "w360dp-h2000dp")
class SendAndCloseTest : AppTest() {

    @Test
    fun collectedDataReachesServerOnceWhenTheAppStartsAgain() {
        val home = openSession()
        openPlaces(home)
        // Each list holds the answers tapped on one question before "Далее".
        survey(home, "1", listOf("Да"), listOf("ЖКХ", "Образование"), listOf("Двое"), listOf("Да"))
        additional(home, handouts = true, fio = "Петров Пётр", phone = "9161234567")
        refuse(home, "2", "Никого нет дома")
        survey(home, "10", listOf("Нет"), listOf("Один"), listOf("Нет"))
        additional(home)
        survey(home, "12", listOf("Затрудняюсь ответить"))
        cancel(home)
        // Only places where a survey began have a recording path, so only those get a file.
        places().values.forEach { if (it.filePath.isNotEmpty()) record(it) }

        restartApp()
        waitForSends()
        val results = server.surveyResults.associateBy { it.place }
        // Places 1, 2, 10 and 12 are 5001, 5002, 5003 and 5004 on the server. The refused place
        // 5002 sends no survey.
        assertEquals(listOf("5001", "5003", "5004"), server.surveyResults.map { it.place }.sorted())
        with(results.getValue("5001")) {
            assertTrue(isHandoutsDistributed)
            assertEquals(Respondent("Петров Пётр", "9161234567"), respondent)
            assertEquals(
                listOf(
                    QuestionAnswers(1, listOf(AnswerValue(1, null))),
                    QuestionAnswers(2, listOf(AnswerValue(4, null), AnswerValue(7, null))),
                    QuestionAnswers(3, listOf(AnswerValue(9, null))),
                    QuestionAnswers(4, listOf(AnswerValue(11, null)))
                ), result
            )
        }
        assertFalse(results.getValue("5003").isHandoutsDistributed)
        // the cancelled survey goes with the answers given up to the interruption
        assertEquals(listOf(QuestionAnswers(1, listOf(AnswerValue(3, null)))), results.getValue("5004").result)
        // "Никого нет дома" goes as refusal id 2.
        assertEquals(listOf(RefusalRecord("5002", 2)), server.refusals)
        assertEquals(listOf("5001", "5003", "5004"), server.audioUploads.map { it.placeId }.sorted())
        // Each upload carries the survey_audio tag and the 256 written bytes.
        assertTrue(server.audioUploads.all { it.tag == "survey_audio" && it.file!!.size > 0 })

        // nothing sent goes again
        restartApp()
        waitForSends()
        assertEquals(3, server.surveyResults.size)
        assertEquals(1, server.refusals.size)
        assertEquals(3, server.audioUploads.size)
    }

    @Test
    fun closeSessionShowsCountsSendsClosesAndStartsOver() {
        val home = openSession()
        openPlaces(home)
        survey(home, "1", listOf("Нет"), listOf("Один"), listOf("Нет"))
        additional(home, handouts = true)
        record(places().getValue("5001"))
        home.onBackPressedDispatcher.onBackPressed()

        // The counts are in the order finished, refusals, handouts, respondent, as
        // openCloseSession reads them.
        assertEquals(listOf("1", "3", "1", "2"), openCloseSession(home))
        tap(home, "Закрыть сессию")
        waitFor { shadowOf(home).nextStartedActivity?.component?.className == LauncherActivity::class.java.name }
        // what the session collected reached the server before it closed
        assertEquals(listOf("5001"), server.surveyResults.map { it.place })
        assertEquals(listOf("5001"), server.audioUploads.map { it.placeId })
        assertFalse(server.isSessionOpen(PHONE))
        assertFalse(SessionPref.isSessionOpen)
        // Closing empties the local places. The next opening loads all 7 again.
        assertTrue(places().isEmpty())
        assertTrue(AuthPref.authorized)

        // the start screen opens the next work session
        restartApp()
        assertTrue(server.isSessionOpen(PHONE))
        assertEquals(7, places().size)
    }

    @Test
    fun onlyFinishedSurveysAndRefusalsGoAndAreMarked() {
        val home = openSession()
        openPlaces(home)
        survey(home, "1", listOf("Нет"), listOf("Один"), listOf("Нет"))
        additional(home)
        refuse(home, "2", "Отказ от разговора")
        // a survey still going when the app starts again; place 12 is not visited
        tap(home, "10")
        tap(home, "Начать опрос")
        tap(home, "Да")

        restartApp()
        waitForSends()
        assertEquals(listOf("5001"), server.surveyResults.map { it.place })
        assertEquals(listOf(RefusalRecord("5002", 1)), server.refusals)
        // the recording file is not there yet: the recording stays for later
        assertTrue(server.audioUploads.isEmpty())
        var places = places()
        // The survey went without its recording, because the file was not there yet. audio_sent
        // stays false so the recording goes later.
        assertTrue(places.getValue("5001").sent && !places.getValue("5001").audio_sent)
        assertTrue(places.getValue("5002").sent)
        assertTrue(places.getValue("5003").start != null && !places.getValue("5003").sent)
        assertFalse(places.getValue("5004").sent)

        record(places.getValue("5001"))
        restartApp()
        waitForSends()
        assertEquals(listOf("5001"), server.audioUploads.map { it.placeId })
        assertEquals(1, server.surveyResults.size)
        assertEquals(1, server.refusals.size)
        places = places()
        assertTrue(places.getValue("5001").audio_sent)
        assertFalse(places.getValue("5003").sent)
    }

    @Test
    fun serverErrorsAndFailedCallsLeaveItemsForLater() {
        val home = openSession()
        openPlaces(home)
        survey(home, "1", listOf("Нет"), listOf("Один"), listOf("Нет"))
        additional(home)
        val lost = places().getValue("5001")
        record(lost)
        survey(home, "10", listOf("Нет"), listOf("Один"), listOf("Нет"))
        additional(home)
        record(places().getValue("5003"))
        // the first recording's file is gone by the time it is sent
        assertTrue(File(lost.filePath).delete())
        refuse(home, "2", "Отказ от разговора")
        // a refusal reason the server does not know
        val vm = GlobalContext.get().koin.get<PlacesVM>()
        vm.place = places().getValue("5004")
        runBlocking { vm.applyRefusalToPlace(RefusalEntity(99, "Нет в списке", "000000")).join() }

        // a failed call (403) takes nothing and marks nothing
        val token = AuthPref.accessToken
        // This token gets 403. Nothing may be marked sent when the call fails.
        AuthPref.accessToken = "unknown"
        restartApp()
        waitForSends()
        assertTrue(server.surveyResults.isEmpty() && server.refusals.isEmpty() && server.audioUploads.isEmpty())
        assertTrue(places().values.none { it.sent || it.audio_sent })

        AuthPref.accessToken = token
        restartApp()
        waitForSends()
        assertEquals(listOf("5001", "5003"), server.surveyResults.map { it.place }.sorted())
        assertEquals(listOf(RefusalRecord("5002", 1)), server.refusals)
        assertEquals(listOf("5003"), server.audioUploads.map { it.placeId })
        val places = places()
        assertFalse(places.getValue("5004").sent)
        // 5001's survey goes but its deleted recording can't, so only its audio stays pending.
        assertTrue(places.getValue("5001").sent && !places.getValue("5001").audio_sent)

        // what the server refused or could not take is offered again, and only that
        record(lost)
        restartApp()
        waitForSends()
        assertEquals(listOf("5001", "5003"), server.audioUploads.map { it.placeId }.sorted())
        assertEquals(2, server.surveyResults.size)
        assertEquals(1, server.refusals.size)
        assertFalse(places().getValue("5004").sent)
    }

    @Test
    fun closeFailuresShowTheirMessageWithRetry() {
        val home = openSession()
        openCloseSession(home)
        val token = AuthPref.accessToken
        // An empty token gets 401 "Требуется авторизация", and the session stays open on both
        // sides.
        AuthPref.accessToken = ""
        tap(home, "Закрыть сессию")
        waitFor { find(home, "Требуется авторизация") != null }
        assertTrue(find(home, "повторить") != null && find(home, "Закрыть сессию") != null)
        assertTrue(SessionPref.isSessionOpen && server.isSessionOpen(PHONE))

        // ok=false: the server holds no open session
        AuthPref.accessToken = token
        // The session is closed past the app, so the retry gets ok=false and the app keeps its
        // session and places.
        serverCall("session/close")
        tap(home, "повторить")
        waitFor { find(home, OK_FALSE_MESSAGE) != null && find(home, "Требуется авторизация") == null }
        assertTrue(find(home, "повторить") != null)
        assertTrue(find(home, "Закрыть сессию") != null)
        assertTrue(SessionPref.isSessionOpen)
        assertEquals(7, places().size)
        assertFalse(home.isFinishing)

        // Opening the session again lets the next retry close it.
        serverCall("session/open")
        tap(home, "повторить")
        waitFor { shadowOf(home).nextStartedActivity?.component?.className == LauncherActivity::class.java.name }
        assertFalse(server.isSessionOpen(PHONE))
        assertFalse(SessionPref.isSessionOpen)
    }

    @Test
    fun forbiddenCloseLogsOut() {
        val home = openSession()
        openCloseSession(home)
        AuthPref.accessToken = "unknown"
        tap(home, "Закрыть сессию")
        waitFor { find(home, "Доступ запрещён") != null }
        tap(home, "Выход")
        waitFor { shadowOf(home).nextStartedActivity?.component?.className == LauncherActivity::class.java.name }
        assertFalse(AuthPref.authorized)
        assertEquals("", AuthPref.accessToken)
        assertFalse(SessionPref.isSessionOpen)
        // After logging out, a fresh launcher shows the phone screen.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitFor { launcher.findViewById<View>(R.id.login) != null }
    }

    // --- the app's screens, as a user goes through them

    private fun find(activity: Activity, text: String) = find(activity.window.decorView, text)

    /**
     * An invisible view hides its whole subtree. The text must match whole, not as a prefix.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    /** Waits for a visible view with the text and clicks it, or the card or button holding it. */
    private fun tap(activity: Activity, text: String) {
        var view: View? = null
        waitFor { find(activity, text)?.also { view = it } != null }
        // This climbs to the nearest clickable ancestor. If there is none, the cast of a null
        // parent throws.
        while (!view!!.hasOnClickListeners()) view = view!!.parent as View
        view!!.performClick()
        // lets the snackbars' animations end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    private fun positiveInDialog() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.positive_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Confirms the first address with a photo, then opens its places. */
    private fun openPlaces(home: HomeActivity) {
        tap(home, ADDRESS)
        positiveInDialog()
        // After the dialog is confirmed, the activity it started for a result is answered
        // RESULT_OK with no data.
        shadowOf(home).receiveResult(shadowOf(home).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
        waitFor { find(home, "Адрес подтверждён и отправлен") != null }
        tap(home, ADDRESS)
        // Place "12" is the last on the list, so its card shows that the list is back.
        waitFor { find(home, "12") != null }
    }

    private fun refuse(home: Activity, place: String, reason: String) {
        tap(home, place)
        tap(home, reason)
        waitFor { find(home, "12") != null }
    }

    /** Starts the survey at the place and answers each question in turn. */
    private fun survey(home: Activity, place: String, vararg steps: List<String>) {
        tap(home, place)
        tap(home, "Начать опрос")
        steps.forEach { answers ->
            answers.forEach { tap(home, it) }
            tap(home, "Далее")
        }
    }

    /** The screen after the last question; the survey then completes and the places come back. */
    private fun additional(home: Activity, handouts: Boolean = false, fio: String = "", phone: String = "") {
        waitFor { home.findViewById<View>(R.id.confirm) != null }
        if (handouts) home.findViewById<View>(R.id.yes).performClick()
        home.findViewById<TextView>(R.id.fio).text = fio
        // the fields are read after a short debounce; the button shows when the phone's has run
        val confirm = home.findViewById<MaterialButton>(R.id.confirm)
        // "916" is an incomplete phone, so the button turns off. Setting the real value afterwards
        // must turn it on again, and that includes the empty default.
        home.findViewById<MaskedEditText>(R.id.phone).setText("916")
        waitFor { !confirm.isEnabled }
        home.findViewById<MaskedEditText>(R.id.phone).setText(phone)
        waitFor { confirm.isEnabled }
        confirm.performClick()
        waitFor { find(home, "12") != null }
    }

    private fun cancel(home: HomeActivity) {
        // Back during a survey asks whether to cancel, and the positive button confirms.
        home.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        positiveInDialog()
        waitFor { find(home, "12") != null }
    }

    /** Opens the close screen from the home screen's button and returns the four counts shown. */
    private fun openCloseSession(home: HomeActivity): List<String> {
        waitFor { find(home, ADDRESS) != null }
        home.findViewById<View>(R.id.close_session_fab).performClick()
        val ids = listOf(R.id.finished, R.id.refusals, R.id.handouts, R.id.respondent)
        val shown = { ids.map { home.findViewById<TextView>(it)?.text?.toString().orEmpty() } }
        // The counts read "идет подсчёт..." until they are computed.
        waitFor { shown().none { it.isEmpty() || it == "идет подсчёт..." } }
        return shown()
    }

    // --- the app starting again, its background sends and its data

    /** The app is started again: the start screen finds the session open and opens the home screen. */
    private fun restartApp(): HomeActivity {
        // The intent the launcher started is handed on, so home gets the same extras as in the
        // app.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { shadowOf(launcher).nextStartedActivity?.also { next = it } != null }
        return Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
    }

    /** Waits until the sends started on the shared scope have ended. */
    private fun waitForSends() {
        // The sends run as children of the shared scope's Job, so when none are left they have
        // ended. The scope must have a Job, or !! throws.
        val job = GlobalContext.get().koin.get<CoroutineScope>().coroutineContext[Job]!!
        waitFor { job.children.none() }
    }

    /** MediaRecorder writes no file here; this writes the recording the device would have. */
    private fun record(place: PlaceEntity) {
        // This writes 256 bytes, 0 through 255 as bytes, so the upload is never empty.
        File(place.filePath).apply { parentFile!!.mkdirs() }.writeBytes(ByteArray(256) { it.toByte() })
    }

    private fun places(): Map<String, PlaceEntity> {
        val live = GlobalContext.get().koin.get<AppDatabase>().dao().getAllPlaces()
        var list: List<PlaceEntity>? = null
        val observer = Observer<List<PlaceEntity>> { list = it }
        // The observer stays only until the first value arrives and is then removed, so no
        // observer outlives the call.
        live.observeForever(observer)
        waitFor { list != null }
        live.removeObserver(observer)
        return list!!.associateBy { it.placeId }
    }

    /** A call made at the server past the app, with the app's token. */
    private fun serverCall(path: String) {
        val request = Request.Builder().url(baseUrl + "pub-api/v1/" + path)
            .header("Authorization", AuthPref.accessToken).post(ByteArray(0).toRequestBody()).build()
        // get() waits for the call and rethrows its failure wrapped in an ExecutionException.
        Executors.newSingleThreadExecutor().submit { OkHttpClient().newCall(request).execute().close() }.get()
    }

    private companion object {
        const val PHONE = "9001234567"
        const val ADDRESS = "г. Москва, ул. Профсоюзная, д. 43, корп. 2"
        // CloseSessionCollector's message for ok=false, as the code writes it
        const val OK_FALSE_MESSAGE = "\u0421\u0435\u0441\u0441\u0438\u044f \u0443\u0436\u0435 \u043e\u0442\u043a\u0440\u044b\u0442\u0430"
    }
}
