/*
 * Tests of the places screen of one location inside the home activity: the list order, the card
 * outline colour that shows whether each place was visited, opening the door screen, and a refusal
 * or survey start from there. openPlaces edits the database so the first location counts as
 * photographed, opens its card and checks the list. The last test drives PlacesController on its
 * own with hand-made entities. Colours are read from each MaterialCardView's stroke.
 */
package ru.evritia.agitator

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.navigation.Navigation
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.android.controller.ActivityController
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.ui.places.PlaceItemClickListener
import ru.evritia.agitator.ui.places.PlacesController

/**
 * The house numbers 1, 2, 10 and 12 of location 101 come from the session data opened by HomeTest.
 */
class PlacesDoorTest : HomeTest() {

    private val address = "г. Москва, ул. Профсоюзная, д. 43, корп. 2"
    /**
     * Stroke colour expected for a place whose survey has a start or an end time.
     */
    private val green = 0xFF43A047.toInt()
    /**
     * Stroke colour of a place that has no refusal and no survey yet; its alpha is zero.
     */
    private val none = 0x00000000

    /**
     * The controller is kept so the first test can rebuild the activity as if the process had been
     * killed.
     */
    private lateinit var home: ActivityController<HomeActivity>

    /** Opens the session with the first location already photographed, plus the given place changes. */
    private fun openPlaces(change: (List<PlaceEntity>) -> List<PlaceEntity> = { emptyList() }): Activity {
        home = openSessionController()
        val activity = home.get()
        waitFor { texts(activity).contains(address) }
        val location = location(101)
        val changed = change(places(101))
        write {
            // A stored image path on the location makes it confirmed and waiting to be sent, and
            // only then does its card open the places list.
            dao.updateLocation(location.copy(image = "/photo.jpg"))
            changed.forEach { dao.updatePlace(it) }
        }
        waitFor { texts(activity).contains("Адрес подтверждён и ждёт отправки") }
        card(activity, address).performClick()
        // Places are sorted by house number as a number: a plain string sort would give 1, 10, 12,
        // 2 instead of 1, 2, 10, 12.
        waitFor { listed(activity) == listOf("1", "2", "10", "12") }
        assertEquals(address, toolbar(activity))
        return activity
    }

    /**
     * Throws if the nav controller has no current destination yet.
     */
    private fun destination(activity: Activity) =
        Navigation.findNavController(activity, R.id.home_nav_host).currentDestination!!.id

    private fun toolbar(activity: Activity) = activity.findViewById<TextView>(R.id.toolbar_text).text.toString()

    private fun stroke(activity: Activity, place: String) =
        (card(activity, place) as MaterialCardView).strokeColorStateList!!.defaultColor

    @Test
    fun placesAreListedByHouseNumberWithVisitColoursAndOnlyUnvisitedOpen() {
        // Place 10 gets both survey times and place 12 gets refusal id 2, so two of the four cards
        // count as visited.
        val activity = openPlaces { places ->
            listOf(
                places.first { it.address == "10" }.copy(start = 100, end = 200),
                places.first { it.address == "12" }.copy(refusalId = 2)
            )
        }
        // Places 1 and 2 are untouched and show the zero-alpha stroke; 10 gets green and 12 the
        // colour stored for refusal 2.
        assertEquals(listOf(none, none, green, 0xFFFB8C00.toInt()), listOf("1", "2", "10", "12").map { stroke(activity, it) })

        card(activity, "10").performClick()
        card(activity, "12").performClick()
        waitFor { true }
        // Taps on visited places leave the screen where it was.
        assertEquals(R.id.placesFragment, destination(activity))

        card(activity, "1").performClick()
        waitFor { destination(activity) == R.id.ringDoorBellFragment && toolbar(activity) == "$address, 1" }
        activity.findViewById<View>(R.id.back).performClick()
        waitFor { destination(activity) == R.id.placesFragment && listed(activity) == listOf("1", "2", "10", "12") }
        assertEquals(address, toolbar(activity))

        // The process is killed on this screen: it comes back with its location and places.
        val restored = restore(home)
        waitFor { listed(restored) == listOf("1", "2", "10", "12") }
        assertEquals(address, toolbar(restored))

        restored.onBackPressed()
        // Going back returns to the home screen, where the card shows 2/4, places 10 and 12
        // visited out of four.
        waitFor { destination(restored) == R.id.homeFragment && texts(restored).containsAll(listOf(address, "2/4")) }
    }

    @Test
    fun atTheDoorARefusalIsStoredOrTheSurveyStarts() {
        val activity = openPlaces()
        card(activity, "2").performClick()
        // The door screen offers the survey start followed by the three refusal reasons, in this
        // order.
        waitFor { listed(activity) == listOf("Начать опрос", "Отказ от разговора", "Никого нет дома", "Не проживает по адресу") }
        assertEquals("$address, 2", toolbar(activity))
        withText(activity, "Никого нет дома").performClick()
        waitFor { destination(activity) == R.id.placesFragment && listed(activity) == listOf("1", "2", "10", "12") }
        // Choosing that reason writes refusal id 2 to place 2, so its outline takes the same
        // colour that place 12 had in the first test.
        waitFor { stroke(activity, "2") == 0xFFFB8C00.toInt() }
        assertEquals(2, places(101).first { it.address == "2" }.refusalId)
        card(activity, "2").performClick()
        waitFor { true }
        assertEquals(R.id.placesFragment, destination(activity))

        card(activity, "1").performClick()
        waitFor { listed(activity)?.firstOrNull() == "Начать опрос" }
        withText(activity, "Начать опрос").performClick()
        waitFor { destination(activity) == R.id.surveyFragment }
        // The refusal counts as a visit on the location's card.
        Navigation.findNavController(activity, R.id.home_nav_host).popBackStack(R.id.homeFragment, false)
        waitFor { texts(activity).containsAll(listOf(address, "1/4")) }
    }

    @Test
    fun placeColourFollowsRefusalOrVisitAndOnlyUnvisitedPlacesOpen() {
        val opened = mutableListOf<String>()
        // The listener only records which addresses it was asked to open, so clicks can be checked
        // without navigation.
        val controller = PlacesController(object : PlaceItemClickListener {
            override fun ringDoorBell(item: PlaceEntity) { opened += item.address }
        }, app.resources)
        // The id serves as both the place id and the address, so the listener records the strings
        // passed here.
        fun place(id: String, refusalId: Int = 0, start: Int? = null, end: Int? = null) =
            PlaceEntity(id, 1, id, "", null, null, template = "", refusalId = refusalId, start = start, end = end)
        controller.setData(
            listOf(place("refused", 1), place("unknown refusal", 9), place("begun", start = 5), place("ended", end = 9), place("new")),
            mapOf(1 to "#E53935")
        )
        val list = render(controller)
        val strokes = (0 until list.childCount).map { (list.getChildAt(it) as MaterialCardView).strokeColorStateList!!.defaultColor }
        // A refusal id without a colour falls back to white; a begun or ended survey is green.
        assertEquals(listOf(0xFFE53935.toInt(), 0xFFFFFFFF.toInt(), green, green, none), strokes)
        (0 until list.childCount).forEach { list.getChildAt(it).performClick() }
        // Only the place with no refusal and no times passes its click to the listener.
        assertEquals(listOf("new"), opened)

        // Empty lists must leave the adapter with no items.
        controller.setData(emptyList(), emptyMap())
        waitFor { controller.adapter.itemCount == 0 }
    }
}
