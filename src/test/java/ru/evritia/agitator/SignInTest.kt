package ru.evritia.agitator

import android.widget.TextView
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.ui.home.HomeActivity
import ru.evritia.agitator.ui.widgets.MaskedEditText

class SignInTest : AppTest() {

    @Test
    fun signsInAndOpensSession() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitFor { activity.findViewById<MaskedEditText>(R.id.login) != null }
        activity.findViewById<MaskedEditText>(R.id.login).setText("9001234567")
        activity.findViewById<MaterialButton>(R.id.login_confirm_btn).performClick()
        waitFor { activity.findViewById<TextInputEditText>(R.id.password) != null }
        assertEquals("9001234567", AuthPref.phone)
        println(texts(activity))
        activity.findViewById<TextInputEditText>(R.id.password).setText("123456")
        waitFor { activity.findViewById<MaterialButton>(R.id.password_confirm_btn).isEnabled }
        activity.findViewById<MaterialButton>(R.id.password_confirm_btn).performClick()
        waitFor { shadowOf(activity).nextStartedActivity?.component?.className == HomeActivity::class.java.name }
        assertTrue(AuthPref.authorized)
        println(texts(activity))
    }
}
