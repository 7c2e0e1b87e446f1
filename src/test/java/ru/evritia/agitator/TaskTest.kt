/*
 * TaskScreens drives HomeActivity's tabs and task screens for Robolectric tests. It finds the
 * screen on top of the home nav host and switches the ViewPager to the tasks page. It locates
 * views by their exact text and climbs from a text to its enclosing R.id.card view. It also reads
 * started intents and snackbars through the shadows. TaskTest uses these helpers to check each
 * server task's card (date, text, status label, icon tint), the trip to a task's detail and back,
 * and the detail screen's attachments, accept action and report navigation. Card lookups assume
 * tasksTab has already selected the page and waited for its rows.
 */
package ru.evritia.agitator

import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import com.airbnb.epoxy.EpoxyRecyclerView
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import androidx.lifecycle.LifecycleRegistry
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.ui.report.ReportFragment
import ru.evritia.agitator.ui.task.TaskDetailFragment
import ru.evritia.agitator.ui.task.TaskListFragment
import ru.evritia.agitator.utils.formatterWithDay

/** The tasks tab and a task's detail as the home screen shows them. */
@Config(qualifiers = "w411dp-h1600dp")
abstract class TaskScreens : AppTest() {

    /**
     * The cast fails if home_nav_host holds anything but a NavHostFragment. The result is null
     * when no fragment is primary.
     */
    fun shown(activity: HomeActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.home_nav_host) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    /** The tasks tab once its list shows as many rows as [rows] says. */
    fun tasksTab(activity: HomeActivity, rows: Int = server.tasks.size): EpoxyRecyclerView {
        activity.findViewById<ViewPager>(R.id.view_pager).currentItem = 1
        // first throws NoSuchElementException if no TaskListFragment is among the shown screen's
        // child fragments. This happens, for example, while a detail screen is still on top.
        val list = shown(activity)!!.childFragmentManager.fragments.first { it is TaskListFragment }
        val recycler = list.requireView() as EpoxyRecyclerView
        // childCount counts only attached rows, so every expected card must fit on screen at once.
        // The class's tall h1600dp qualifier gives it room.
        waitFor { recycler.childCount == rows }
        return recycler
    }

    /** Taps the task's card and returns the detail screen once it shows the task. */
    fun openTask(activity: HomeActivity, id: Int): TaskDetailFragment {
        val text = server.task(id)!!.text
        card(tasksTab(activity), text).performClick()
        // The wait is for the detail view to contain the task's text, not merely for a
        // TaskDetailFragment to be on top.
        waitFor { (shown(activity) as? TaskDetailFragment)?.view?.let { text in texts(it) } == true }
        return shown(activity) as TaskDetailFragment
    }

    /**
     * Depth-first, root first, children in index order. A non-group view contributes only itself.
     */
    fun views(root: View): List<View> =
        listOf(root) + ((root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Only TextViews, including subclasses such as Button, whose whole text equals the given
     * string count. first throws if there is none.
     */
    fun view(root: View, text: String): View = views(root).first { it is TextView && it.text.toString() == text }

    /** The card (or row) that holds the text. */
    fun card(root: View, text: String): View {
        var v = view(root, text)
        // Each step climbs one parent. If no ancestor has id R.id.card, the cast fails once the
        // parent is no longer a View.
        while (v.id != R.id.card) v = v.parent as View
        return v
    }

    /**
     * The !! makes a missing time fail the test instead of formatting a default.
     */
    fun day(seconds: Int?) = formatterWithDay(seconds!!)

    fun nextStarted(activity: HomeActivity): Intent {
        var next: Intent? = null
        // nextStartedActivity removes the intent from the shadow's queue, so it is captured inside
        // the condition rather than read again afterwards.
        waitFor { shadowOf(activity).nextStartedActivity?.also { next = it } != null }
        return next!!
    }

    /** The intent a share offers through the chooser. */
    fun shared(activity: HomeActivity): Intent {
        val chooser = nextStarted(activity)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser wraps the real share intent in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT)!!
    }

    /** Waits, letting the clock run so that earlier snackbars go, until a snackbar shows the text. */
    fun snackbar(activity: HomeActivity, text: String) = waitFor {
        // Each poll advances the main looper by 200 ms, so timed snackbar dismissals and shows get
        // to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        views(activity.window.decorView).any {
            it.id == com.google.android.material.R.id.snackbar_text && (it as TextView).text.toString() == text
        }
    }

    /**
     * The !! fails when no tint list is set. defaultColor is the colour used regardless of state.
     */
    fun tint(view: ImageView) = view.imageTintList!!.defaultColor

    fun color(id: Int) = ContextCompat.getColor(app, id)
}

class TaskTest : TaskScreens() {

    @Test
    fun tasksTabShowsEachServerTaskWithItsStatusAndOpensItsDetail() {
        val activity = openSession()
        val list = tasksTab(activity)
        // Expected status label for each seeded task id.
        val expected = mapOf(1 to "Новое", 2 to "Принято к исполнению", 3 to "Просрочено", 4 to "Завершено")
        // Status icon tint resource for the same ids, compared as resolved colours.
        val tints = mapOf(1 to R.color.blue, 2 to R.color.yellow, 3 to R.color.color_accent, 4 to R.color.green)
        for ((id, status) in expected) {
            val task = server.task(id)!!
            val card = card(list, task.text)
            // A card's texts must be exactly, and in order, the assignment day, the task text and
            // the status.
            assertEquals(listOf(day(task.assignedAt), task.text, status), texts(card))
            assertEquals(color(tints.getValue(id)), tint(card.findViewById(R.id.status_icon)))
        }

        val listScreen = shown(activity)!!.childFragmentManager.fragments.first { it is TaskListFragment }
        val observers = (listScreen.lifecycle as LifecycleRegistry).observerCount
        card(list, server.task(2)!!.text).performClick()
        waitFor { (shown(activity) as? TaskDetailFragment)?.view?.let { server.task(2)!!.text in texts(it) } == true }
        assertEquals(2, (shown(activity) as TaskDetailFragment).currentTaskId)

        // Back on the tab its list is observed as before: the observer went with the old view.
        activity.onBackPressed()
        // Waiting for the detail screen to go first matters because tasksTab looks for the list
        // among the shown screen's children.
        waitFor { shown(activity) !is TaskDetailFragment }
        tasksTab(activity)
        assertEquals(observers, (listScreen.lifecycle as LifecycleRegistry).observerCount)
    }

    @Test
    fun taskDetailShowsAttachmentsAcceptsAndOpensTheReport() {
        val activity = openSession()
        val detail = openTask(activity, 1)
        val task = server.task(1)!!
        val page = detail.requireView()
        val titles = task.attachments.map { it.title }
        // Before acceptance the deadline line uses acceptBefore and the last button is the accept
        // one. Each attachment adds its title and a share label.
        assertEquals(
            listOf(day(task.assignedAt), task.text, "Срок: " + day(task.acceptBefore), "Поделиться", "Материалы") +
                titles.flatMap { listOf(it, "Поделиться") } + "Принять",
            texts(page)
        )

        // An image opens the full-screen viewer with the picture loaded from the server.
        card(page, "Афиша субботника").performClick()
        // The click is expected to have opened a dialog, and getLatestDialog returns the most
        // recent one.
        val viewer: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        val picture = viewer.window!!.decorView.let { views(it) }.filterIsInstance<ImageView>().first()
        // The picture is loaded asynchronously, so the test waits for a drawable to appear.
        waitFor { picture.drawable != null }
        viewer.dismiss()

        // A video opens a player.
        card(page, "Видеообращение").performClick()
        val player = nextStarted(activity)
        assertEquals(Intent.ACTION_VIEW, player.action)
        assertEquals("video/*", player.type)
        // The video must be the second attachment, since its URL is checked by index 1.
        assertEquals(task.attachments[1].url, player.dataString)

        view(page, "Принять").performClick()
        // The accept button's label gives way to the report label once the server answers.
        waitFor { "Отчёт" in texts(page) }
        val accepted = server.task(1)!!
        assertNotNull(accepted.acceptedAt)
        // After acceptance the deadline line switches to completeBefore.
        assertEquals(
            listOf(day(task.assignedAt), task.text, "Срок: " + day(task.completeBefore), "Поделиться", "Материалы") +
                titles.flatMap { listOf(it, "Поделиться") } + "Отчёт",
            texts(page)
        )

        view(page, "Отчёт").performClick()
        waitFor { shown(activity) is ReportFragment }
        // The report screen receives the task id under the "currentTaskId" argument.
        assertEquals(1, shown(activity)!!.requireArguments().getInt("currentTaskId"))
        // Only opening the report screen must leave the task uncompleted on the server.
        assertNull(server.task(1)!!.completedAt)
    }
}
