package ru.evritia.agitator

import org.junit.Assert.assertNotNull
import org.junit.Test
import org.robolectric.Robolectric

class LaunchTest : AppTest() {

    @Test
    fun grantedAndNotAuthorizedShowsPhoneScreen() {
        val activity = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        waitFor { activity.findViewById<android.view.View>(R.id.login) != null }
        assertNotNull(activity.findViewById(R.id.login_confirm_btn))
        println(texts(activity))
    }
}
