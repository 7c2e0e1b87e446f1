/*
 * Gives the home-screen tests shared helpers, then checks the home screen, the photo confirmation
 * of a location and the card that shows its status. Confirmation runs from a card tap through the
 * dialog and the camera intent: the test writes the photo into SessionPref.audio under the URI's
 * last segment, answers the camera, and then reads the upload the server recorded and the row in
 * Room. Room LiveData is read by observing it while waitFor runs the looper, and writes are made
 * on a separate thread. The database comes from Koin, which is stopped after each test, so dao is
 * looked up on every use.
 */
package ru.evritia.agitator

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.ViewPager
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.util.concurrent.Executors
import kotlin.concurrent.thread
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import ru.evritia.agitator.data.local.AppDatabase
import ru.evritia.agitator.data.local.entities.LocationEntity
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.data.preferences.ThemePref
import ru.evritia.agitator.theme.Theme
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.ui.home.ItemLocationModel_
import ru.evritia.agitator.ui.home.LocationClickListener
import ru.evritia.agitator.ui.home.LocationVM
import ru.evritia.agitator.ui.home.LocationsPagedController
import ru.evritia.agitator.utils.updateForTheme

/** Helpers of the home, places and door tests: cards by text, the camera answered, Room read and written. */
abstract class HomeTest : AppTest() {

    /**
     * A getter and not a stored value, because each test starts its own Koin and database.
     */
    val dao get() = GlobalContext.get().koin.get<AppDatabase>().dao()

    /**
     * Depth-first search in layout order, returning the first TextView whose text matches exactly.
     */
    fun withText(activity: Activity, text: String): View {
        fun find(v: View): View? = when {
            v is TextView && v.text.toString() == text -> v
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        // Fails the test with the missing text rather than returning null.
        return find(activity.window.decorView) ?: error("no view with text $text")
    }

    /** The card (R.id.card) that holds a TextView with exactly this text. */
    fun card(activity: Activity, text: String): View {
        var v = withText(activity, text)
        // Walks up the parents from the text until it reaches the view with id R.id.card.
        while (v.id != R.id.card) v = v.parent as View
        return v
    }

    /** Taps a location card without a photo, confirms the dialog and answers the camera with a photo. */
    fun confirmWithPhoto(activity: Activity, address: String, result: Int = Activity.RESULT_OK): File {
        card(activity, address).performClick()
        var dialog: DialogFragment? = null
        // The dialog can be added by the activity or by one of its fragments, so shownDialog
        // searches the child fragment managers as well.
        waitFor {
            dialog = shownDialog(activity as FragmentActivity, "dialog_before_confirm_location")
            dialog?.dialog?.isShowing == true
        }
        val dialogView = dialog!!.requireDialog().window!!.decorView
        assertTrue(texts(dialogView).contains("Подтвердите адрес: сфотографируйте дом"))
        dialogView.findViewById<View>(R.id.positive_btn).performClick()
        waitFor { shadowOf(activity).peekNextStartedActivityForResult() != null }
        val camera = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.action)
        val uri = camera.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // The camera is given a FileProvider URI, not a file path.
        assertEquals("ru.evritia.agitator.filepicker.provider", uri.authority)
        // The camera writes the photo into the file behind the content URI (external-path ".").
        val photo = File(SessionPref.audio, uri.lastPathSegment!!)
        // 100 bytes, the size the upload test expects to arrive at the server.
        photo.writeBytes(ByteArray(100) { 7 })
        // The result code is passed on unchanged, so a caller can pass RESULT_CANCELED to test a
        // cancelled camera.
        shadowOf(activity).receiveResult(camera, result, Intent())
        return photo
    }

    /**
     * Observes forever while waitFor runs the main looper so Room's query can deliver, then
     * removes the observer; a value that stays null ends in waitFor's timeout.
     */
    fun <T> LiveData<T>.read(): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        observeForever(observer)
        waitFor { value != null }
        removeObserver(observer)
        return value!!
    }

    /**
     * Takes the location from the joined list by id; an unknown id throws.
     */
    fun location(id: Int): LocationEntity = dao.getLocationsWithPlaces().read().first { it.location.locationId == id }.location

    fun places(locationId: Int): List<PlaceEntity> = dao.getPlacesByLocation(locationId).read()

    /**
     * Null when the current screen has no list, so callers can compare the result with an expected
     * list directly.
     */
    fun listed(activity: Activity) = activity.findViewById<View>(R.id.recycler_view)?.let { texts(it) }

    /** Lays out the models of a controller in a list, as a screen would show them. */
    fun render(controller: EpoxyController): ViewGroup {
        // A themed context, so the item layouts can resolve the app's theme attributes.
        val list = EpoxyRecyclerView(ContextThemeWrapper(app, R.style.Theme_Agitator))
        list.layoutManager = LinearLayoutManager(list.context)
        list.setController(controller)
        // Runs the looper so the controller's model build is applied before measuring.
        waitFor { true }
        // Exact sizes of 1000 by 5000 px leave room for every row to be bound and laid out, so
        // texts can read them.
        list.measure(
            View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY)
        )
        list.layout(0, 0, 1000, 5000)
        return list
    }

    /** Brings the home screen back as Android does after killing the process: a new activity from the saved state. */
    fun restore(home: ActivityController<HomeActivity>): HomeActivity {
        val state = Bundle()
        // The state is saved before destroy, as Android does before it kills the process.
        home.pause().stop().saveInstanceState(state).destroy()
        // A new activity from the same intent, given the saved bundle as savedInstanceState.
        return Robolectric.buildActivity(HomeActivity::class.java, home.intent).setup(state).get()
    }

    /** Room refuses the main thread; writes go to a thread of their own. */
    fun write(block: () -> Unit) = thread { block() }.join()
}

/**
 * Runs against the server's two seed locations, 101 and 102, whose addresses are below.
 */
class HomeLocationsTest : HomeTest() {

    /**
     * Seed location 101, with four places.
     */
    private val profsoyuznaya = "г. Москва, ул. Профсоюзная, д. 43, корп. 2"
    /**
     * Seed location 102, with three places.
     */
    private val leninsky = "г. Москва, Ленинский пр-т, д. 72"

    @Test
    fun homeShowsTitleTabsAndCloseButtonOnLocationsTabOnly() {
        val activity = openSession()
        waitFor { texts(activity).contains(profsoyuznaya) }
        assertEquals("Агитатор", activity.findViewById<TextView>(R.id.toolbar_text).text.toString())
        val tabs = activity.findViewById<TabLayout>(R.id.tabs)
        // Tab titles in pager order: addresses first, tasks second.
        assertEquals(listOf("Адреса", "Задачи"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        val fab = activity.findViewById<FloatingActionButton>(R.id.close_session_fab)
        val pager = activity.findViewById<ViewPager>(R.id.view_pager)
        // The close-session button shows only while the pager is on tab 0.
        waitFor { fab.visibility == View.VISIBLE }
        pager.currentItem = 1
        waitFor { fab.visibility != View.VISIBLE }
        pager.currentItem = 0
        waitFor { fab.visibility == View.VISIBLE }

        // updateForTheme applies the theme kept in ThemePref as the activity's night mode.
        val modes = mapOf(
            Theme.DARK to AppCompatDelegate.MODE_NIGHT_YES,
            Theme.LIGHT to AppCompatDelegate.MODE_NIGHT_NO,
            Theme.SYSTEM to AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM,
            Theme.BATTERY_SAVER to AppCompatDelegate.MODE_NIGHT_AUTO_BATTERY
        )
        for ((theme, mode) in modes) {
            ThemePref.theme = theme
            // The theme is read back from ThemePref, so the stored value is what gets applied.
            activity.updateForTheme(ThemePref.theme)
            assertEquals(mode, activity.delegate.localNightMode)
        }
    }

    @Test
    fun locationIsConfirmedWithPhotoAndPositionThenOpensItsPlaces() {
        val activity = openSession()
        val locationManager = activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Simulated before the list loads; these coordinates come back as the upload's lat and
        // lng.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 55.67; longitude = 37.55; time = System.currentTimeMillis()
        })
        waitFor { texts(activity).contains(profsoyuznaya) }
        // Each card shows its address, its status and visited/total places, so 0/4 for 101 and 0/3
        // for 102.
        assertEquals(
            listOf(profsoyuznaya, "Адрес необходимо подтвердить", "0/4", leninsky, "Адрес необходимо подтвердить", "0/3"),
            texts(activity.findViewById<View>(R.id.recycler_view))
        )
        val photo = confirmWithPhoto(activity, profsoyuznaya)

        waitFor { server.locationUploads.isNotEmpty() }
        val upload = server.locationUploads.single()
        // Only location 101 was confirmed, so the list holds one upload.
        assertEquals(101, upload.locationId)
        assertEquals(listOf("55.67", "37.55", "location_confirmation"), listOf(upload.lat, upload.lng, upload.tag))
        assertEquals(photo.name, upload.file!!.name)
        assertEquals(100L, upload.file!!.size)
        waitFor { texts(activity).contains("Адрес подтверждён и отправлен") }
        val stored = location(101)
        assertEquals(photo.absolutePath, stored.image)
        // The stored time, written as text, equals the createdAt the server received.
        assertEquals(upload.createdAt, stored.time.toString())
        assertEquals(55.67, stored.detectedLat!!, 1e-9)
        assertEquals(37.55, stored.detectedLng!!, 1e-9)
        assertTrue(stored.locationConfirmed)
        // The submitting flag is cleared once the upload succeeds.
        assertFalse(stored.progress)

        // With its photo the card now opens the location's places.
        card(activity, profsoyuznaya).performClick()
        // Place numbers of location 101, in list order.
        waitFor { listed(activity) == listOf("1", "2", "10", "12") }
        assertEquals(profsoyuznaya, activity.findViewById<TextView>(R.id.toolbar_text).text.toString())
    }

    @Test
    fun failedUploadLeavesTheLocationWaiting() {
        val activity = openSession()
        waitFor { texts(activity).contains(profsoyuznaya) }

        // A cancelled camera stores nothing and sends nothing.
        confirmWithPhoto(activity, profsoyuznaya, Activity.RESULT_CANCELED)
        // Runs the looper so that any result handling has run before the row is read.
        waitFor { true }
        assertEquals("", location(101).image)
        // Both cards are still unconfirmed.
        assertEquals(2, texts(activity).count { it == "Адрес необходимо подтвердить" })

        // The server refuses the upload (403): the photo is kept, the address waits to be sent.
        AuthPref.accessToken = "expired"
        // The same card again: it has no photo stored yet, so the dialog and the camera come back.
        confirmWithPhoto(activity, profsoyuznaya)
        waitFor { texts(activity).contains("Адрес подтверждён и ждёт отправки") }
        location(101).let {
            assertTrue(it.image.isNotEmpty())
            assertFalse(it.locationConfirmed)
            assertFalse(it.progress)
        }

        // The server can't be reached: the same, and the submitting flag is cleared.
        server.shutdown()
        // The second location, confirmed while nothing is listening.
        confirmWithPhoto(activity, leninsky)
        waitFor { texts(activity).count { it == "Адрес подтверждён и ждёт отправки" } == 2 }
        location(102).let {
            assertTrue(it.image.isNotEmpty())
            assertFalse(it.locationConfirmed)
            assertFalse(it.progress)
        }
        // Neither the refused upload nor the unreachable one reached the server's record.
        assertTrue(server.locationUploads.isEmpty())
    }

    @Test
    fun confirmationOutlivesTheScreenRecreatedOrRestoredMeanwhile() {
        // The controller is kept so the test can recreate the activity and then restore it.
        val home = openSessionController()
        waitFor { texts(home.get()).contains(profsoyuznaya) }
        card(home.get(), profsoyuznaya).performClick()
        waitFor { shownDialog(home.get(), "dialog_before_confirm_location")?.dialog?.isShowing == true }
        // Rotated with the dialog open: its button still starts the camera.
        home.recreate()
        // The dialog fragment is brought back after recreation; its view must exist before its
        // button can be tapped.
        waitFor { shownDialog(home.get(), "dialog_before_confirm_location")?.view != null }
        shownDialog(home.get(), "dialog_before_confirm_location")!!.requireView().findViewById<View>(R.id.positive_btn).performClick()
        waitFor { shadowOf(home.get()).peekNextStartedActivityForResult() != null }
        // The request is kept so its request code can be delivered to the restored activity later.
        val camera = shadowOf(home.get()).nextStartedActivityForResult
        val photo = File(SessionPref.audio, camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!.lastPathSegment!!)
        photo.writeBytes(ByteArray(100) { 7 })

        // The process is killed while the camera is open: the photo comes back to the restored screen.
        val restored = restore(home)
        waitFor { texts(restored).contains(profsoyuznaya) }
        // The result goes to the new activity under the original request code, as Android delivers
        // it after a restore.
        shadowOf(restored).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, Intent())
        waitFor { server.locationUploads.isNotEmpty() }
        assertEquals(101 to photo.name, server.locationUploads.single().let { it.locationId to it.file!!.name })
        waitFor { location(101).locationConfirmed }
        assertEquals(photo.absolutePath, location(101).image)
    }

    @Test
    fun confirmationsRunningTogetherEachMarkTheirOwnLocation() {
        val activity = openSession()
        waitFor { texts(activity).contains(leninsky) }
        // One photo file shared by both locations; only the stored time tells their writes apart.
        val photo = File(SessionPref.audio, "both.jpg").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(100) { 7 }) }
        // Times 1 and 2 mark which confirmation wrote each row.
        val first = location(101).copy(image = photo.absolutePath, time = 1, detectedLat = 55.0, detectedLng = 37.0)
        val second = location(102).copy(image = photo.absolutePath, time = 2, detectedLat = 55.0, detectedLng = 37.0)
        // A view model made directly with its dependency from Koin, without a screen.
        val model = LocationVM(GlobalContext.get().koin.get())
        // One thread, as the screen's: the second starts while the first waits for the server.
        runBlocking(Executors.newSingleThreadExecutor().asCoroutineDispatcher()) {
            // currentLocation already points at the second location before the first call
            // finishes, so each row must be written from the entity passed in.
            model.currentLocation = first
            launch { model.confirmLocation(first).collect() }
            model.currentLocation = second
            launch { model.confirmLocation(second).collect() }
        }
        assertEquals(setOf(101, 102), server.locationUploads.map { it.locationId }.toSet())
        for (id in listOf(101, 102)) location(id).let {
            assertTrue(it.locationConfirmed)
            assertFalse(it.progress)
            // Each row keeps the time of its own confirmation, 1 for 101 and 2 for 102.
            assertEquals(if (id == 101) 1 else 2, it.time)
        }
    }

    @Test
    fun locationCardCountsVisitedPlacesAndChoosesItsStatus() {
        // Binds one card model and drops the first text, the address, so only the status and the
        // count are left.
        fun bind(location: LocationEntity, places: List<PlaceEntity>): List<String> = texts(render(object : EpoxyController() {
            override fun buildModels() {
                ItemLocationModel_().id(1).location(location).places(places).cardListener { }.addTo(this)
            }
        }.also { it.requestModelBuild() })).drop(1)
        // A location with no photo that is not confirmed yet.
        val location = LocationEntity(1, "Адрес", "", 0.0, 0.0, "", locationConfirmed = false)
        fun place(id: String, refusalId: Int = 0, start: Int? = null, end: Int? = null) =
            PlaceEntity(id, 1, id, "", null, null, template = "", refusalId = refusalId, start = start, end = end)
        // Finished (start and end) and refused places count as visited; a begun survey does not.
        val places = listOf(place("1", start = 10, end = 20), place("2", refusalId = 3), place("3", start = 10), place("4"))

        // Place 1 is finished and place 2 is refused, while 3 is only begun and 4 is untouched: 2
        // of 4.
        assertEquals(listOf("Адрес необходимо подтвердить", "2/4"), bind(location, places))
        // No places gives 0/0.
        assertEquals(listOf("Адрес необходимо подтвердить", "0/0"), bind(location, emptyList()))
        // A photo without confirmation means the address is waiting to be sent.
        assertEquals(listOf("Адрес подтверждён и ждёт отправки", "2/4"), bind(location.copy(image = "/photo.jpg"), places))
        // A photo together with locationConfirmed means the address has been sent.
        assertEquals(
            listOf("Адрес подтверждён и отправлен", "2/4"),
            bind(location.copy(image = "/photo.jpg", locationConfirmed = true), places)
        )

        // Rows of pages not loaded yet each have an id of their own.
        val paged = LocationsPagedController(object : LocationClickListener {
            override fun onCardClick(item: LocationEntity) {}
        })
        // Placeholders for positions 0 and 1 (null items) get different ids.
        assertNotEquals(paged.buildItemModel(0, null).id(), paged.buildItemModel(1, null).id())
    }
}
