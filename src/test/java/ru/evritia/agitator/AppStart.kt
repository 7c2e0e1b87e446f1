package ru.evritia.agitator

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.ui.widgets.MaskedEditText

/**
 * The start command (README): starts the stand-in server and the app as a phone would, signs in with
 * the first seed user and prints what each screen shows. Not a test: run it with -Dtest=AppStart.
 */
class AppStart : AppTest() {

    @Test
    fun start() {
        // The first seed user is registered at the server and has a known code, so both screens
        // accept it.
        val user = server.users.first()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The phone field is not there straight after setup, so the main looper is run until the
        // screen has been added.
        waitFor { launcher.findViewById<MaskedEditText>(R.id.login) != null }
        println("Phone screen: ${texts(launcher)}")
        launcher.findViewById<MaskedEditText>(R.id.login).setText(user.phone)
        println("Phone typed: ${texts(launcher)}")
        launcher.findViewById<MaterialButton>(R.id.login_confirm_btn).performClick()
        waitFor { launcher.findViewById<TextInputEditText>(R.id.password) != null }
        println("Code screen: ${texts(launcher)}")
        launcher.findViewById<TextInputEditText>(R.id.password).setText(user.code)
        // The continue button stays disabled until a six-digit code is in the field, and a click
        // before that would be ignored.
        waitFor { launcher.findViewById<MaterialButton>(R.id.password_confirm_btn).isEnabled }
        launcher.findViewById<MaterialButton>(R.id.password_confirm_btn).performClick()
        var home: android.content.Intent? = null
        // Reading nextStartedActivity removes it from the queue, so the intent is kept in home the
        // first time it appears.
        waitFor { shadowOf(launcher).nextStartedActivity?.also { home = it } != null }
        println("Open-session screen: ${texts(launcher)}")
        val activity = Robolectric.buildActivity(HomeActivity::class.java, home).setup().get()
        // The home screen counts as loaded once a location card shows its visited/total count,
        // such as "0/4".
        waitFor { texts(activity).any { it.contains("/") } }
        println("Home screen: ${texts(activity)}")
    }
}
