package ru.evritia.agitator.ui.home

import android.os.Bundle

import ru.evritia.agitator.R
import ru.evritia.agitator.ui.DetectLocationActivity

/**
 * Location detection comes from the base class; this only sets the home layout.
 */
class HomeActivity : DetectLocationActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
    }
}
