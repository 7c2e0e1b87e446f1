/*
 * Checks task rules: status shown from accept and complete times, the share and action buttons the
 * detail offers, colour darkness and day-time formats, chooser intents for sharing, closing a task
 * on the server, and the empty task tab. Status and buttons are checked without an activity:
 * status binds the generated Epoxy models onto holders inflated by hand, and detail runs
 * TaskDetailsController and reads its model list. The other tests go through the running app and
 * the server object inherited from TaskScreens. Times are epoch seconds offset from now, with
 * 60-second margins on either side of each boundary.
 */
package ru.evritia.agitator

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModel
import java.io.File
import java.time.LocalDateTime
import java.time.ZoneId
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.evritia.agitator.data.local.entities.AttachmentEntity
import ru.evritia.agitator.data.local.entities.TaskEntity
import ru.evritia.agitator.data.local.entities.TaskWithAttachments
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.ui.task.AttachmentListListener
import ru.evritia.agitator.ui.task.ItemAttachmentHeaderModel_
import ru.evritia.agitator.ui.task.ItemButtonModel_
import ru.evritia.agitator.ui.task.ItemTaskAttachmentModel_
import ru.evritia.agitator.ui.task.ItemTaskCardModel_
import ru.evritia.agitator.ui.task.ItemTaskDetailModel_
import ru.evritia.agitator.ui.task.TaskCardVH
import ru.evritia.agitator.ui.task.TaskDetailVH
import ru.evritia.agitator.ui.task.TaskDetailsController
import ru.evritia.agitator.utils.formatterWithDayTime
import ru.evritia.agitator.utils.formatterWithDayTimeSlash
import ru.evritia.agitator.utils.getCurrentTimeInSeconds
import ru.evritia.agitator.utils.isColorDark

class TaskRulesTest : TaskScreens() {

    /**
     * JUnit creates a new instance per test, so every test measures its offsets from its own
     * start.
     */
    private val now = getCurrentTimeInSeconds()

    /**
     * The completion deadline defaults to a day ahead, so a task is in time unless a test moves
     * it.
     */
    private fun task(
        acceptBefore: Int, acceptedAt: Int? = null, completeBefore: Int = now + DAY, completedAt: Int? = null,
        expired: Boolean = false
    ) = TaskEntity(7, acceptBefore, acceptedAt, NOON, completeBefore, completedAt, expired, 20,
        listOf("link"), listOf(), "Текст", 0)

    /**
     * Accepted a day ago and due a day from now: a task in progress.
     */
    private val accepted get() = task(now - DAY, acceptedAt = now - DAY)

    /**
     * Each image gets its own name and URL, so a set of them can be told apart.
     */
    private fun image(n: Int) = AttachmentEntity(7, "", "Картинка $n", "${baseUrl}files/image$n.png", "image")

    private val video get() = AttachmentEntity(7, "", "Видео", "${baseUrl}files/video1.mp4", "video")

    /** What the card and the detail show for the task: status text, the icon's tint, the detail's status line. */
    private fun status(t: TaskEntity): List<Any> {
        // Rows are inflated with the app theme so they bind as they would in the app.
        val context = ContextThemeWrapper(app, R.style.Theme_Agitator)
        // EpoxyHolder.bindView is protected: the adapter calls it with the inflated row
        val bindView = EpoxyHolder::class.java.getDeclaredMethod("bindView", View::class.java).apply { isAccessible = true }
        // Inflates into a throwaway FrameLayout without attaching, so the row gets layout params,
        // then hands it to the holder's bindView.
        val inflate = { h: EpoxyHolder, layout: Int ->
            bindView.invoke(h, LayoutInflater.from(context).inflate(layout, FrameLayout(context), false))
        }
        val card = TaskCardVH().also { inflate(it, R.layout.item_task_card) }
        ItemTaskCardModel_().task(t).attachments(listOf()).listener {}.bind(card)
        val detail = TaskDetailVH().also { inflate(it, R.layout.item_task_detail_with_status) }
        ItemTaskDetailModel_().task(t).listener {}.bind(detail)
        // The card's date comes from the fixed NOON argument, so it reads 15-11-2023 whatever now
        // is.
        assertEquals("15-11-2023", card.time.text.toString())
        assertEquals(tint(card.statusIcon), tint(detail.statusIcon))
        // The fourth item, whether the detail's share button is enabled, is true only for an
        // accepted task still in time.
        return listOf(card.status.text.toString(), tint(card.statusIcon), detail.status.text.toString(), detail.share.isEnabled)
    }

    @Test
    fun statusFollowsAcceptAndCompleteTimesAtTheirBoundaries() {
        val blue = color(R.color.blue)
        val red = color(R.color.color_accent)
        val yellow = color(R.color.yellow)
        // An unaccepted task is new while accept_before is ahead and shows that time as its
        // deadline; an accepted one shows complete_before instead.
        assertEquals(listOf("Новое", blue, "Срок: " + day(now + 60), false), status(task(now + 60)))
        assertEquals(listOf("Просрочено", red, "Просрочено", false), status(task(now - 60)))
        assertEquals(listOf("Принято к исполнению", yellow, "Срок: " + day(now + 60), true),
            status(task(now - DAY, acceptedAt = now - DAY, completeBefore = now + 60)))
        // Expired once complete_before has passed, or when the server says so.
        assertEquals(listOf("Просрочено", red, "Просрочено", false),
            status(task(now - DAY, acceptedAt = now - DAY, completeBefore = now - 60)))
        assertEquals(listOf("Просрочено", red, "Просрочено", false),
            status(task(now - DAY, acceptedAt = now - DAY, expired = true)))
        // Completed wins over expired.
        assertEquals(listOf("Завершено", color(R.color.green), "Завершено: 15-11-2023", false),
            status(task(now - DAY, acceptedAt = now - DAY, completeBefore = now - 60, completedAt = NOON, expired = true)))
    }

    /**
     * Every callback does nothing, since detail only reads the models and never clicks.
     */
    private val noListener = object : AttachmentListListener {
        override fun acceptTask(task: TaskEntity) {}
        override fun closeTask(taskId: Int) {}
        override fun showVideoFile(url: String) {}
        override fun shareFile(attach: AttachmentEntity) {}
        override fun shareText(text: String) {}
        override fun shareAllImages(attachments: List<AttachmentEntity>) {}
        override fun showReport(task: TaskEntity) {}
    }

    /** The detail's rows for the task: share-all shown, each attachment's share enabled, the buttons. */
    private fun detail(t: TaskEntity, vararg attachments: AttachmentEntity): List<Any?> {
        val controller = TaskDetailsController(noListener)
        controller.setData(TaskWithAttachments(t, attachments.toList()))
        // Idling the main looper lets any posted model build finish before copyOfModels is read.
        shadowOf(Looper.getMainLooper()).idle()
        val models: List<EpoxyModel<*>> = controller.adapter.copyOfModels
        // singleOrNull gives null when no button is shown, which yields the two nulls for overdue,
        // completed or expired tasks.
        val button = models.filterIsInstance<ItemButtonModel_>().singleOrNull()
        // distinct().single() also asserts that every attachment model agrees on shareEnable.
        return listOf(
            models.filterIsInstance<ItemAttachmentHeaderModel_>().single().showButton(),
            models.filterIsInstance<ItemTaskAttachmentModel_>().map { it.shareEnable() }.distinct().single(),
            button?.textBtn(),
            button?.showCloseTaskButton()
        )
    }

    @Test
    fun colourDarknessAndDayTimeFormats() {
        // Red weighs 255*30/100 = 76 and is dark, white is not; 130 is the last dark grey
        assertTrue(isColorDark(Color.RED))
        assertFalse(isColorDark(Color.WHITE))
        assertTrue(isColorDark(Color.rgb(130, 130, 130)))
        assertFalse(isColorDark(Color.rgb(131, 131, 131)))
        // Converted through the system default zone, so the expected local time 12:30:05 doesn't
        // depend on where the test runs.
        val time = LocalDateTime.of(2023, 11, 15, 12, 30, 5).atZone(ZoneId.systemDefault()).toEpochSecond().toInt()
        assertEquals("15-11-2023, 12:30:05", formatterWithDayTime(time))
        assertEquals("15-11-2023\n12:30:05", formatterWithDayTimeSlash(time))
    }

    @Test
    fun shareAndCloseButtonsFollowTaskState() {
        assertEquals(listOf(true, true, "Отчёт", false), detail(accepted, image(1), image(2)))
        // Share-all only when every attachment is an image.
        assertEquals(listOf(false, true, "Отчёт", false), detail(accepted, image(1), video))
        // Closing is offered to tasks of more than 10 reports once one is sent.
        assertEquals(listOf(true, true, "Отчёт", true), detail(accepted.copy(reports_count = 1, maximum_number_of_reports = 11), image(1), image(2)))
        // Ten allowed reports is not more than 10, so there is no close button even with five
        // sent; the video also hides share-all.
        assertEquals(listOf(false, true, "Отчёт", false),
            detail(accepted.copy(reports_count = 5, maximum_number_of_reports = 10), image(1), video))
        // Nothing is shared before acceptance, after completion or once expired.
        assertEquals(listOf(false, false, "Принять", false), detail(task(now + 60), image(1), image(2)))
        // Overdue before acceptance, completed or expired: the detail shows no button at all.
        assertEquals(listOf(false, false, null, null), detail(task(now - 60), image(1), image(2)))
        assertEquals(listOf(false, false, null, null), detail(accepted.copy(completed_at = now), image(1), image(2)))
        assertEquals(listOf(false, false, null, null), detail(accepted.copy(is_expired = true), image(1), image(2)))
    }

    @Test
    fun sharesTheTextAFileAndAllImagesThroughAChooser() {
        val activity = openSession()
        val detail = openTask(activity, 2)
        val task = server.task(2)!!
        val page = detail.requireView()

        // The share button at the top sends the task's text as plain ACTION_SEND.
        page.findViewById<View>(R.id.share).performClick()
        var text = shared(activity)
        assertEquals(Intent.ACTION_SEND, text.action)
        assertEquals(task.text, text.getStringExtra(Intent.EXTRA_TEXT))
        detail.shareText("Опубликуйте: /*Открыли площадку!*/ до пятницы")
        assertEquals("Открыли площадку!", shared(activity).getStringExtra(Intent.EXTRA_TEXT))

        // Images reach other apps through the app's FileProvider, which grants them reading.
        fun readable(share: Intent, uri: Uri) = share.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0 &&
            uri.authority == "ru.evritia.agitator.filepicker.provider" &&
            File(activity.externalCacheDir, uri.lastPathSegment!!).length() > 0
        // readable needs the read-grant flag, the provider's authority and a non-empty copy in
        // externalCacheDir named by the Uri's last segment.
        card(page, "Открытие").findViewById<View>(R.id.share).performClick()
        val file = shared(activity)
        assertEquals("image/*", file.type)
        assertTrue(readable(file, file.getParcelableExtra(Intent.EXTRA_STREAM)!!))

        (view(page, "Материалы").parent as ViewGroup).findViewById<View>(R.id.button).performClick()
        // Share-all sends both images in one ACTION_SEND_MULTIPLE, each as a separate file.
        val all = shared(activity)
        assertEquals(Intent.ACTION_SEND_MULTIPLE, all.action)
        val streams = all.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals(2, streams.size)
        assertTrue(streams.all { readable(all, it) })
        assertNotEquals(streams[0].path, streams[1].path)

        // A video isn't sent as a file: its URL goes out as plain text.
        detail.shareFile(video.copy(url = server.task(1)!!.attachments[1].url))
        text = shared(activity)
        assertEquals("text/plain", text.type)
        assertEquals(server.task(1)!!.attachments[1].url, text.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun closeTaskClosesItOnTheServerAndShowsEachRefusal() {
        // A report already sent makes the task closable.
        signIn()
        // Posts a report straight to the server API with the signed-in token, so the task already
        // has one report when its page opens.
        val report = MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("link", "https://vk.com/wall1").build()
        OkHttpClient().newCall(Request.Builder().url(baseUrl + "pub-api/v1/tasks/2/report/r1")
            .header("Authorization", AuthPref.accessToken).post(report).build()).execute().close()
        assertEquals(1, server.task(2)!!.reportsCount)

        val activity = openSession()
        val detail = openTask(activity, 2)
        val page = detail.requireView()
        view(page, "Завершить задачу").performClick()
        // Waits until the server records completion and the page shows its date; the report button
        // is then gone.
        waitFor { server.task(2)!!.completedAt != null && "Завершено: " + day(server.task(2)!!.completedAt) in texts(page) }
        assertFalse("Отчёт" in texts(page))

        // Each refusal's server message appears as a snackbar: task 2 already closed, 99 unknown,
        // and task 1 for a user signed in with other credentials who isn't an interviewer, after
        // which task 1 stays open.
        detail.closeTask(2)
        snackbar(activity, "Задание уже завершено")
        detail.closeTask(99)
        snackbar(activity, "Задание не найдено для данного интервьюера.")
        signIn("9007654321", "654321")
        detail.closeTask(1)
        snackbar(activity, "Пользователь не является интервьюером")
        assertNull(server.task(1)!!.completedAt)
    }

    @Test
    fun withNoTaskTheTabShowsSoAndKeepsWorking() {
        signIn()
        // LauncherActivity is started only to capture the intent it starts next, which then opens
        // HomeActivity as the app would.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        var next: Intent? = null
        waitFor { shadowOf(launcher).nextStartedActivity?.also { next = it } != null }
        // The server refuses the task list to a revoked token, so none reaches the app.
        AuthPref.accessToken = "revoked"
        val activity = Robolectric.buildActivity(HomeActivity::class.java, next).setup().get()
        val list = tasksTab(activity, rows = 1)
        assertEquals(listOf("Нет доступных заданий", "Закончить"), texts(list))
        view(list, "Закончить").performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Unlike the share screen's, this finish button doesn't finish the activity, and the
        // button stays in place.
        assertFalse(activity.isFinishing)
        assertNotNull(list.findViewById<View>(R.id.button))
    }

    companion object {
        /**
         * Seconds in a day, matching the epoch-second times used throughout.
         */
        const val DAY = 86400
        // 2023-11-15 12:00 UTC: the same day in every time zone from UTC-11 to UTC+11
        const val NOON = 1700049600
    }
}
