/*
 * Runs the survey end to end in HomeActivity, from opening a place to its stored result, and
 * separately unit-checks Question.calculateNext. The UI tests act only through the screen: tap
 * climbs from a visible text to its first clickable ancestor, selected reads the rows whose mark
 * is opaque, and dialogs are looked up by fragment tag. Each UI test calls openPlaces first,
 * because home must hold the controller before activity, tap or recreate can be used. Stored state
 * is read back from AppDatabase's dao through read, and the place's JSON template, parsed with
 * fromJson, gives the question history.
 */
package ru.evritia.agitator

import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.google.android.material.card.MaterialCardView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.core.KoinComponent
import org.koin.core.get
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import ru.evritia.agitator.data.local.AppDatabase
import ru.evritia.agitator.data.local.entities.PlaceEntity
import ru.evritia.agitator.data.model.Answer
import ru.evritia.agitator.data.model.AnswerItem
import ru.evritia.agitator.data.model.Question
import ru.evritia.agitator.data.model.QuestionItem
import ru.evritia.agitator.data.model.SurveyResultItem
import ru.evritia.agitator.data.model.UserInfo
import ru.evritia.agitator.data.model.calculateResult
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.data.repositories.SurveyRepository
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.utils.fromJson

/** The survey from the door screen to the visited place, and the rules it rests on; a tall screen keeps every answer of a question laid out. */
@Config(qualifiers = "w360dp-h2000dp")
class SurveyTest : AppTest(), KoinComponent {

    /**
     * Set by openPlaces; touching activity before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var home: ActivityController<HomeActivity>
    private val activity get() = home.get()
    /**
     * Fetched from Koin on every access, so each check sees the repository's recording flag at
     * that moment.
     */
    private val recording get() = get<SurveyRepository>().isRecording

    /** Opens the session (keeping the controller to recreate the activity), marks the first
     *  location confirmed as its photo would, and opens its places. */
    private fun openPlaces() {
        home = openSessionController()
        val dao = get<AppDatabase>().dao()
        val location = read(dao.getLocationsWithPlaces()).first { it.location.locationId == 101 }.location
        // The update runs on its own thread to keep the database write off the main thread; tap
        // then waits until the confirmed label is shown.
        Thread { dao.updateLocation(location.copy(image = "photo.jpg")) }.start()
        tap("Адрес подтверждён и ждёт отправки")
        waitFor { destination() == R.id.placesFragment }
    }

    private fun startSurvey(place: String) {
        tap(place)
        tap("Начать опрос")
        // Waiting on Q1 as the first text as well as on the destination ensures the question list
        // has been bound before the test reads it.
        waitFor { destination() == R.id.surveyFragment && screen().firstOrNull() == Q1 }
    }

    /**
     * Turns LiveData into one value: observes forever until the first non-null emission, then
     * removes the observer so none outlives the call; a LiveData that only emits null never
     * satisfies the wait.
     */
    private fun <T> read(data: androidx.lifecycle.LiveData<T>): T {
        var value: T? = null
        val observer = Observer<T> { value = it }
        data.observeForever(observer)
        waitFor { value != null }
        data.removeObserver(observer)
        return value!!
    }

    private fun place(id: String): PlaceEntity =
        read(get<AppDatabase>().dao().getAllPlaces()).first { it.placeId == id }

    /**
     * Ids of the questions passed so far, in order, from the place's stored template; for example
     * [1, 2, 3] once Q4 is reached.
     */
    private fun history(id: String) = fromJson(place(id).template).history

    private fun destination() = Navigation.findNavController(activity, R.id.home_nav_host).currentDestination?.id

    private fun screen() = texts(activity)

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; a view that
     * isn't VISIBLE hides its whole subtree, and the first match in child order wins.
     */
    private fun find(view: View, text: String): View? = when {
        view.visibility != View.VISIBLE -> null
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { find(view.getChildAt(it), text) }.firstOrNull()
        else -> null
    }

    /** Taps the clickable view that holds the text, as a finger on it would. */
    private fun tap(text: String) {
        waitFor { find(activity.window.decorView, text) != null }
        var view = find(activity.window.decorView, text)
        // The label is often not itself clickable, so parents are climbed until one has a click
        // listener; view!! fails the test when no ancestor has one.
        while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
        view!!.performClick()
        waitFor { true }
    }

    /** The answers shown with their selection mark. */
    private fun selected(): List<String> {
        // The mark counts as chosen only at full opacity; rows without the ic_selected view give
        // null and are left out.
        val list = activity.findViewById<ViewGroup>(R.id.recycler_view)
        return (0 until list.childCount).map { list.getChildAt(it) }
            .filter { it.findViewById<ImageView>(R.id.ic_selected)?.alpha == 1f }
            .map { it.findViewById<TextView>(R.id.text).text.toString() }
    }

    /**
     * Waits until a dialog fragment with this tag is shown and has a view, then returns that view.
     */
    private fun dialog(tag: String): View {
        waitFor { shownDialog(activity, tag)?.view != null }
        return shownDialog(activity, tag)!!.requireView()
    }

    /** Types into EditTextDialog and confirms. */
    private fun typeAnswer(value: String) {
        val dialog = dialog("dialog_edit_text")
        dialog.findViewById<EditText>(R.id.other).setText(value)
        dialog.findViewById<View>(R.id.positive_btn).performClick()
        waitFor { shownDialog(activity, "dialog_edit_text") == null }
    }

    /**
     * Walks up from the place's label to the enclosing MaterialCardView and compares its default
     * stroke colour with R.color.green.
     */
    private fun strokeIsGreen(place: String) =
        (generateSequence(find(activity.window.decorView, place)) { it.parent as? View }
            .first { it is MaterialCardView } as MaterialCardView)
            .strokeColorStateList!!.defaultColor == ContextCompat.getColor(app, R.color.green)

    @Test
    fun surveyFromTheDoorToTheVisitedPlace() {
        openPlaces()
        startSurvey("1")
        // The list holds no next button while nothing is chosen and no back button on the first
        // question.
        assertEquals(listOf(Q1, "один ответ", "Да", "Нет", "Затрудняюсь ответить"), screen())
        assertTrue(recording)

        tap("Да")
        tap("Далее")
        waitFor { screen().firstOrNull() == Q2 }
        assertEquals(listOf(Q2, "один или более", "ЖКХ", "Дороги и транспорт", "Здравоохранение", "Образование", "Другое", "Назад"), screen())
        // ЖКХ is tapped twice and so toggled off; the other choices stay and are reported in list
        // order.
        tap("ЖКХ"); tap("Образование"); tap("ЖКХ"); tap("Здравоохранение")
        assertEquals(listOf("Здравоохранение", "Образование"), selected())
        // a toggled or typed answer keeps the question's way back, and a typed one joins the chosen ones
        assertTrue("Назад" in screen())
        tap("Другое")
        typeAnswer("Экология")
        waitFor { selected() == listOf("Здравоохранение", "Образование", "Экология") }
        assertTrue("Назад" in screen())

        // Q2's answers have no next of their own: the question's next, 3
        tap("Далее")
        waitFor { screen().firstOrNull() == Q3 }
        tap("Другое")
        val input = dialog("dialog_edit_text").findViewById<EditText>(R.id.other)
        // Q3's typed answer is numeric: the dialog's input type switches to TYPE_CLASS_NUMBER once
        // it is shown.
        waitFor { input.inputType == InputType.TYPE_CLASS_NUMBER }
        typeAnswer("5")
        waitFor { selected() == listOf("5") }

        tap("Назад")
        waitFor { screen().firstOrNull() == Q2 }
        // Going back restores every answer of Q2, the typed one included.
        assertEquals(listOf("Здравоохранение", "Образование", "Экология"), selected())
        tap("Далее")
        waitFor { screen().firstOrNull() == Q3 && selected() == listOf("5") }
        tap("Далее")
        waitFor { screen().firstOrNull() == Q4 }
        // Q4 is current but not yet in the history, which holds only the questions left behind.
        assertEquals(listOf(1, 2, 3), history("5001"))
        tap("Нет")
        tap("Далее")

        // handouts and the respondent's contact, as the session asks
        waitFor { destination() == R.id.additionalOperationsFragment }
        // Recording stops as soon as the questions end, before the additional operations are
        // filled in.
        assertFalse(recording)
        val confirm = activity.findViewById<View>(R.id.confirm)
        activity.findViewById<View>(R.id.yes).performClick()
        activity.findViewById<EditText>(R.id.fio).setText("Петров Пётр")
        activity.findViewById<EditText>(R.id.phone).setText("90012")
        // A five-digit phone keeps confirm disabled; the ten-digit one below enables it.
        waitFor { !confirm.isEnabled }
        activity.findViewById<EditText>(R.id.phone).setText("9001112233")
        waitFor { confirm.isEnabled }
        confirm.performClick()

        waitFor { destination() == R.id.completeSurveyFragment }
        assertEquals(listOf("Опрос завершён"), screen())
        // The complete screen returns to the places list by itself; the test only waits for it.
        waitFor { destination() == R.id.placesFragment && find(activity.window.decorView, "1") != null }
        assertTrue(strokeIsGreen("1"))
        assertFalse(strokeIsGreen("2"))

        val stored = place("5001")
        assertTrue(stored.finished)
        assertEquals(SessionPref.audio + "recording0.mp3", stored.filePath)
        assertTrue(stored.start!! <= stored.end!!)
        // calculateResult rebuilds the answers from the stored place: chosen fixed answers carry a
        // null text, typed ones (13 on Q2, 10 on Q3) carry what was typed, and Q2's appear in list
        // order.
        assertEquals(
            SurveyResultItem(
                true, "5001", UserInfo("Петров Пётр", "9001112233"), listOf(
                    QuestionItem(1, listOf(AnswerItem(1, null))),
                    QuestionItem(2, listOf(AnswerItem(6, null), AnswerItem(7, null), AnswerItem(13, "Экология"))),
                    QuestionItem(3, listOf(AnswerItem(10, "5"))),
                    QuestionItem(4, listOf(AnswerItem(12, null)))
                )
            ),
            calculateResult(stored)
        )
    }

    @Test
    fun nextFollowsTheFirstChosenAnswerElseTheQuestion() {
        // Answers are numbered by index and each pair gives an answer's next and whether it is
        // chosen; with nothing chosen the result is null, a chosen answer with a null next falls
        // back to the 9 passed in, and of two chosen answers the first one's next, 3, wins over 4.
        fun question(vararg answers: Pair<Int?, Boolean>) = Question(1, "?", 3, 9, null,
            answers.mapIndexed { i, (next, selected) -> Answer(i, "$i", next = next, validation = null, selected = selected) })
        assertNull(question(2 to false, null to false).calculateNext())
        assertEquals(2, question(2 to true, null to false).calculateNext())
        assertEquals(9, question(2 to false, null to true).calculateNext())
        assertEquals(3, question(2 to false, 3 to true, 4 to true).calculateNext())
    }

    @Test
    fun singleAndTypedAnswersPreviousAndResume() {
        openPlaces()
        startSurvey("1")
        tap("Да")
        tap("Нет")
        // A single-answer question keeps only the last tap.
        assertEquals(listOf("Нет"), selected())
        tap("Далее")
        waitFor { screen().firstOrNull() == Q3 }

        // a dialog left or confirmed empty changes nothing
        tap("Другое")
        dialog("dialog_edit_text").findViewById<View>(R.id.negative_btn).performClick()
        waitFor { shownDialog(activity, "dialog_edit_text") == null }
        tap("Другое")
        // Confirming an empty text adds no answer, so the next button stays hidden.
        typeAnswer("")
        assertEquals(emptyList<String>(), selected())
        assertFalse("Далее" in screen())
        tap("Другое")
        typeAnswer("7")
        waitFor { selected() == listOf("7") }
        // a fixed answer replaces the typed one, whose label returns, and the way back stays
        tap("Двое")
        waitFor { selected() == listOf("Двое") }
        // Choosing Двое drops the typed 7, and the other-answer row shows its own label again.
        assertTrue("Другое" in screen())
        assertTrue("Назад" in screen())
        tap("Другое")
        // rotated with the dialog open: it keeps its keyboard, and the typed answer still counts
        home.recreate()
        waitFor { dialog("dialog_edit_text").findViewById<EditText>(R.id.other).inputType == InputType.TYPE_CLASS_NUMBER }
        typeAnswer("7")
        waitFor { selected() == listOf("7") }

        // rotated: the same question, its answer and the stored progress stay
        val start = place("5001").start
        home.recreate()
        waitFor { screen().firstOrNull() == Q3 && selected() == listOf("7") }
        assertEquals(listOf(Q3, "один ответ", "Один", "Двое", "7", "Назад", "Далее"), screen())
        // Recreating doesn't restart the survey: the start time is unchanged and recording goes
        // on.
        assertEquals(start, place("5001").start)
        // Нет on Q1 led straight to Q3, so the history holds only question 1.
        assertEquals(listOf(1), history("5001"))
        assertTrue(recording)

        // previous returns to the first question and stops there
        tap("Назад")
        // One step back reaches Q1 with its answer; the list then shows Далее but, being the first
        // question, no Назад.
        waitFor { screen().firstOrNull() == Q1 }
        assertEquals(listOf("Нет"), selected())
        assertEquals(listOf(Q1, "один ответ", "Да", "Нет", "Затрудняюсь ответить", "Далее"), screen())
    }

    @Test
    fun cancelAndTheEndWithoutAdditionalOperations() {
        openPlaces()
        startSurvey("1")
        tap("Да")
        tap("Далее")
        waitFor { screen().firstOrNull() == Q2 }

        // back asks; "Отмена" keeps the survey going
        activity.onBackPressedDispatcher.onBackPressed()
        dialog("dialog_cancel_survey").findViewById<View>(R.id.negative_btn).performClick()
        waitFor { shownDialog(activity, "dialog_cancel_survey") == null }
        assertEquals(Q2, screen().first())
        assertTrue(recording)
        activity.onBackPressedDispatcher.onBackPressed()
        // rotated with the dialog open: confirming still cancels the survey
        home.recreate()
        dialog("dialog_cancel_survey").findViewById<View>(R.id.positive_btn).performClick()

        waitFor { destination() == R.id.completeSurveyFragment }
        assertEquals(listOf("Опрос записан до момента прерывания"), screen())
        assertFalse(recording)
        waitFor { destination() == R.id.placesFragment && find(activity.window.decorView, "1") != null }
        val cancelled = place("5001")
        assertTrue(cancelled.finished)
        assertNotNull(cancelled.end)
        assertEquals(SessionPref.audio + "recording0.mp3", cancelled.filePath)
        // A cancelled survey keeps only the answers given before the cancel: Q1's Да.
        assertEquals(listOf(QuestionItem(1, listOf(AnswerItem(1, null)))), calculateResult(cancelled).result)
        assertTrue(strokeIsGreen("1"))

        // a session that asks neither for handouts nor for the respondent ends on the complete screen
        SessionPref.handouts = false
        SessionPref.respondent = false
        startSurvey("2")
        assertEquals(listOf(Q1, "один ответ", "Да", "Нет", "Затрудняюсь ответить"), screen())
        tap("Затрудняюсь ответить")
        tap("Далее")
        waitFor { screen().firstOrNull() == Q4 }
        tap("Да")
        tap("Далее")
        waitFor { destination() == R.id.completeSurveyFragment }
        assertEquals(listOf("Опрос завершён"), screen())
        waitFor { destination() == R.id.placesFragment && find(activity.window.decorView, "2") != null }
        val finished = place("5002")
        assertTrue(finished.finished)
        assertFalse(finished.is_handouts_distributed)
        // Затрудняюсь ответить leads from Q1 directly to Q4, giving the history [1, 4].
        assertEquals(listOf(1, 4), fromJson(finished.template).history)
        assertTrue(strokeIsGreen("2"))
    }

    companion object {
        const val Q1 = "Вы планируете участвовать в выборах?"
        const val Q2 = "Какие темы для вас наиболее важны?"
        const val Q3 = "Сколько человек проживает в квартире?"
        const val Q4 = "Хотите получать новости о работе депутата?"
    }
}
