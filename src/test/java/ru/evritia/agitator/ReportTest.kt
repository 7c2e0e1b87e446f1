/*
 * Robolectric tests of a task report: opening it from a task's detail, filling rows from the
 * clipboard and the system file picker, keeping a text dialog open across recreation, sending it
 * and handling a server refusal. ReportScreens gives the tests view walking, clicking by text
 * start, row lookup by a marker id, a file-pick answer and DAO reads off the main thread. The last
 * two tests call prepareReport, createReportRequest, ReportFormController and TaskRepository
 * directly. Reports are checked both in the database and in what the test server received.
 */
package ru.evritia.agitator

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import kotlin.concurrent.thread
import kotlinx.coroutines.flow.single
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
import ru.evritia.agitator.ui.report.ReportFormController
import ru.evritia.agitator.ui.report.ReportFragment
import org.robolectric.annotation.Config
import ru.evritia.agitator.data.local.AppDatabase
import ru.evritia.agitator.data.local.dao.AppDao
import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.local.entities.TaskEntity
import ru.evritia.agitator.data.model.ItemType
import ru.evritia.agitator.data.model.ReportRequest
import ru.evritia.agitator.data.model.createReportRequest
import ru.evritia.agitator.data.model.prepareReport
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.repositories.TaskRepository

/** Screen helpers of the report and share tests; a tall screen keeps every row of a report laid out. */
@Config(qualifiers = "w360dp-h2000dp")
abstract class ReportScreens : AppTest() {

    /**
     * Looked up again on every read; copy() writes to it and the paste buttons read from it.
     */
    val clipboard get() = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    private val dao: AppDao get() = GlobalContext.get().koin.get<AppDatabase>().dao()

    /** Room refuses the main thread. */
    fun <T> offMain(read: AppDao.() -> T): T {
        var result: T? = null
        thread { result = dao.read() }.join()
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    fun stored(taskId: Int): ReportEntity? = offMain { getReportByTaskId(taskId) }
    fun storedTask(taskId: Int): TaskEntity = offMain { getTaskById(taskId) }

    /**
     * Depth-first, parent before children. With hidden = false a view that is not VISIBLE is
     * dropped together with its whole subtree; with the default every view is listed.
     */
    fun views(v: View, hidden: Boolean = true): List<View> = if (!hidden && v.visibility != View.VISIBLE) emptyList()
        else listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it), hidden) } else emptyList()

    /** Waits for a shown text with that start, and clicks it or the nearest clickable view around it. */
    fun click(activity: Activity, prefix: String) {
        // Only shown views count, and the first match in tree order wins, so a prefix such as
        // "Отчёт" can hit a longer text that starts the same way.
        fun find() = views(activity.window.decorView, hidden = false).firstOrNull { it is TextView && it.text.startsWith(prefix) }
        waitFor { find() != null }
        var v = find()
        // Climbs the parents until one has a click listener; past the root the safe cast gives
        // null and the !! below throws.
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        v!!.performClick()
    }

    /**
     * Includes hidden views, so checks on isShown are made on the result.
     */
    fun listed(activity: Activity) = views(activity.findViewById<RecyclerView>(R.id.recycler_view))

    /** The button of the report row that holds a view with the marker id (image, clear, card, file_name). */
    fun rowButton(activity: Activity, marker: Int, index: Int = 0): MaterialButton {
        val list = activity.findViewById<RecyclerView>(R.id.recycler_view)
        // index picks among the rows that contain the marker, in layout order; it throws if fewer
        // rows are shown.
        var row = listed(activity).filter { it.id == marker }[index]
        // Climbs up to the direct child of the RecyclerView, which is the whole row.
        while (row.parent != list) row = row.parent as View
        // The first MaterialButton in the row in tree order is the row's action button.
        return views(row).filterIsInstance<MaterialButton>().first()
    }

    /** Taps the button and answers the system file picker with a new file. */
    fun pick(activity: Activity, button: MaterialButton, name: String, size: Int) {
        button.performClick()
        // The button must start an activity for result; the check below requires a GET_CONTENT
        // intent.
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.action)
        // A zero-filled file of the given size, so the server side can compare sizes later.
        val file = File(app.cacheDir, name).apply { writeBytes(ByteArray(size)) }
        // The result is delivered to the same intent the button started, as the activity's result
        // handler expects.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
    }

    /**
     * The label of the clip is not read; the clear button of a link row pastes the clip's text
     * when the row is empty.
     */
    fun copy(text: String) = clipboard.setPrimaryClip(ClipData.newPlainText("test", text))

    /** From the open-session screen: the tasks tab, then the task's card. */
    fun openTask(activity: Activity, prefix: String) {
        // Page 1 of the pager is the tasks tab.
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        waitFor { texts(activity).any { it.startsWith(prefix) } }
        click(activity, prefix)
    }

    /**
     * Used to change the task's state on the server behind the app's back; the response is
     * ignored.
     */
    fun serverPost(path: String) = OkHttpClient().newCall(
        Request.Builder().url(baseUrl + "pub-api/v1/" + path).header("Authorization", AuthPref.accessToken)
            .post(ByteArray(0).toRequestBody()).build()
    ).execute().close()
}

/**
 * Each test opens a session (except the pure checks) and works on task 1 or task 2 of the seeded
 * tasks.
 */
class ReportTest : ReportScreens() {

    @Test
    fun reportFromTaskDetailReachesServer() {
        val home = openSessionController()
        var activity = home.get()
        openTask(activity, "Опубликуйте пост")
        // The task has to be accepted before its report can be opened.
        click(activity, "Принять")
        waitFor { "Отчёт" in texts(activity) }
        click(activity, "Отчёт")
        waitFor { "Другое" in texts(activity) }
        // The send button stays hidden while the report is incomplete.
        assertFalse("Отослать" in texts(activity))

        pick(activity, rowButton(activity, R.id.image), "shot.png", 300)
        // The screenshot path is stored as soon as the pick returns, before any other row is
        // filled.
        waitFor { stored(1)!!.getIfExist("screenshot") != null }
        copy("https://vk.com/wall-1_2")
        // On an empty link row this button pastes the clipboard's text.
        rowButton(activity, R.id.clear).performClick()
        waitFor { "https://vk.com/wall-1_2" in texts(activity) }
        listed(activity).first { it.id == R.id.card }.performClick()
        waitFor { shownDialog(activity, "report_dialog_edit_text")?.view != null }
        // Rotated with the dialog open: what is typed still goes into the report.
        home.recreate()
        activity = home.get()
        waitFor { shownDialog(activity, "report_dialog_edit_text")?.view != null }
        val dialog = shownDialog(activity, "report_dialog_edit_text")!!
        assertTrue(dialog.requireDialog().isShowing && dialog.requireView().isShown)
        dialog.requireView().findViewById<TextInputEditText>(R.id.other).setText("Пост опубликован")
        dialog.requireView().findViewById<MaterialButton>(R.id.positive_btn).performClick()
        waitFor { "Пост опубликован" in texts(activity) }
        pick(activity, rowButton(activity, R.id.file_name), "plan.pdf", 120)
        waitFor { "Отослать" in texts(activity) }
        // The stored file name gets a prefix ahead of "_plan.pdf"; only the end is fixed.
        assertTrue(texts(activity).any { it.endsWith("_plan.pdf") })
        assertTrue(listed(activity).single { it.id == R.id.status }.isShown)

        val report = stored(1)!!
        // The screenshot is a local copy whose path the report keeps; it must exist before
        // sending.
        val shot = File(report.getIfExist("screenshot")!!)
        assertTrue(shot.exists())
        click(activity, "Отослать")
        // After sending, the form closes and the task detail with its report button is back.
        waitFor { "Другое" !in texts(activity) && "Отчёт" in texts(activity) }
        val sent = server.reports.single()
        // Exactly one report reached the server, with task id 1 and the uuid kept in the database.
        assertEquals(1 to report.uuid, sent.taskId to sent.uuid)
        assertEquals(mapOf("link" to "https://vk.com/wall-1_2", "text" to "Пост опубликован"), sent.texts)
        assertEquals(setOf("screenshot", "file"), sent.files.keys)
        // The screenshot part keeps its file name and its 300 bytes.
        assertEquals(shot.name to 300L, sent.files.getValue("screenshot").let { it.name to it.size })
        assertTrue(sent.files.getValue("file").name.endsWith("_plan.pdf"))
        waitFor { stored(1)!!.isSent && storedTask(1).reports_count == 1 }
        // Once the report is sent, the local screenshot copy is deleted.
        assertFalse(shot.exists())
    }

    @Test
    fun itemsClearAndRefusalIsShown() {
        val activity = openSession()
        openTask(activity, "Разместите фотографии")
        click(activity, "Отчёт")
        waitFor { "Вконтакте" in texts(activity) }
        copy("https://vk.com/wall-1_5")
        // First tap pastes the link into the empty row; the second tap below clears it again.
        rowButton(activity, R.id.clear).performClick()
        waitFor { "https://vk.com/wall-1_5" in texts(activity) }
        rowButton(activity, R.id.clear).performClick()
        waitFor { "https://vk.com/wall-1_5" !in texts(activity) }
        pick(activity, rowButton(activity, R.id.image), "a.png", 10)
        waitFor { listed(activity).any { it.id == R.id.image && it.isShown } }
        // With an image set, the row's button removes it instead of picking.
        rowButton(activity, R.id.image).performClick()
        waitFor { listed(activity).none { it.id == R.id.image && it.isShown } }
        // After both clears every item of task 2's report has an empty path again.
        assertTrue(stored(2)!!.report.values.flatten().all { it.path.isEmpty() })

        for (i in 0..1) {
            // Index i fills the image and link rows of the i-th section; after both passes the
            // send button has to show up.
            pick(activity, rowButton(activity, R.id.image, i), "s$i.png", 10)
            waitFor { listed(activity).count { it.id == R.id.image && it.isShown } == i + 1 }
            copy("https://t.me/c/$i")
            rowButton(activity, R.id.clear, i).performClick()
            waitFor { "https://t.me/c/$i" in texts(activity) }
        }
        waitFor { "Отослать" in texts(activity) }
        // The task is completed on the server, so the send below has to be refused.
        serverPost("tasks/2/complete")
        click(activity, "Отослать")
        waitFor { "Задание уже завершено" in texts(activity) }
        assertTrue(server.reports.isEmpty())
        // A refused send leaves nothing on the server, the report not marked as sent and the form
        // still open.
        assertFalse(stored(2)!!.isSent)
        assertTrue("Вконтакте" in texts(activity))
    }

    @Test
    fun sectionsFromItemsAndResources() {
        // null resources give a single "other" section holding the items in the given order.
        val other = prepareReport(listOf("screenshot", "link", "text", "file"), null)
        assertEquals(listOf("other"), other.keys.toList())
        assertEquals(
            listOf(
                Triple("screenshot", "image/*", ItemType.Image), Triple("link", "text/plain", ItemType.Link),
                Triple("text", "text/plain", ItemType.Text), Triple("file", "application/octet-stream", ItemType.File)
            ),
            other.getValue("other").map { Triple(it.id, it.mime, it.type) }
        )
        // The task list stores missing resources as an empty list
        assertEquals(other, prepareReport(listOf("screenshot", "link", "text", "file"), emptyList()))

        val byResource = prepareReport(listOf("screenshot", "link"), listOf("vk", "telegram"))
        assertEquals(listOf("vk", "telegram"), byResource.keys.toList())
        // Items of a resource section get "_" and the resource name added to their ids, in the
        // order of the items list.
        assertEquals(listOf("screenshot_telegram", "link_telegram"), byResource.getValue("telegram").map { it.id })
        assertTrue(byResource.values.flatten().all { it.path.isEmpty() })

        val report = ReportEntity("u", 2, byResource)
        // The paths are set after the report is built; the assertions below expect the report to
        // see them.
        byResource.getValue("vk").forEach { it.path = "/x/${it.id}" }
        byResource.getValue("telegram")[1].path = "https://t.me/c/1"
        // Items of one type in one section each get rows of their own.
        val ids = ReportFormController(ReportFragment(), false).run {
            setData(ReportEntity("u", 2, prepareReport(listOf("text", "comment", "link"), null)))
            // Idling the main looper lets the controller build its models before they are read.
            shadowOf(Looper.getMainLooper()).idle()
            adapter.copyOfModels.map { it.id() }
        }
        assertEquals(ids.distinct(), ids)
        // Every vk item has a path, so the section is valid; telegram has only its link, and
        // facebook is not in the report at all.
        assertTrue(report.sectionIsValidSingle("vk"))
        assertFalse(report.sectionIsValidSingle("telegram"))
        assertFalse(report.sectionIsValidSingle("facebook"))
        assertEquals("https://t.me/c/1", report.getIfExist("link_telegram"))
        // An item with an empty path reads as null.
        assertNull(report.getIfExist("screenshot_telegram"))
    }

    @Test
    fun requestFieldsAndMultipartParts() {
        signIn()
        val resources = listOf("vk", "facebook", "instagram", "odnoklassniki", "whatsapp", "telegram", "viber")
        val sections = prepareReport(listOf("link", "text"), resources) +
            prepareReport(listOf("link", "text", "screenshot", "file"), null)
        // Each path is set to its own id, so a text field sent unchanged carries its own name as
        // the value.
        sections.values.flatten().forEach { it.path = it.id }
        val shot = File(app.cacheDir, "s.png").apply { writeBytes(ByteArray(7)) }
        val doc = File(app.cacheDir, "d.doc").apply { writeBytes(ByteArray(9)) }
        sections.getValue("other")[2].path = shot.path
        sections.getValue("other")[3].path = doc.path
        // Index 1 of a resource section is the text item, so text_whatsapp is left empty.
        sections.getValue("whatsapp")[1].path = ""

        val request = createReportRequest(ReportEntity("u", 2, sections))
        // Empty paths become null, which is what a request field left unset must hold.
        val expected = sections.values.flatten().associate { it.id to it.path.takeIf { p -> p.isNotEmpty() } }
        // Every declared field of ReportRequest must match the item of the same id; a field with
        // no item must be null.
        for (field in ReportRequest::class.java.declaredFields) {
            field.isAccessible = true
            assertEquals(field.name, expected[field.name], field.get(request))
        }

        val repository: TaskRepository = GlobalContext.get().koin.get()
        // The repository returns a flow with a single result; ok must be true and the uuid passed
        // here must reach the server.
        assertTrue(runBlocking { repository.sendReport(2, "u-1", request).single() }.ok)
        val sent = server.reports.single()
        assertEquals("u-1", sent.uuid)
        // viber has no part in the API; an empty field is left out
        val texts = expected.filter { (k, v) -> v == k && "viber" !in k }
        assertEquals(texts, sent.texts)
        // Both files arrive under their part names with their sizes of 7 and 9 bytes.
        assertEquals(
            mapOf("screenshot" to (shot.name to 7L), "file" to (doc.name to 9L)),
            sent.files.mapValues { it.value.name to it.value.size }
        )
    }
}
