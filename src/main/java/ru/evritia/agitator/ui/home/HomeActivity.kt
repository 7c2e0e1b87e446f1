package ru.evritia.agitator.ui.home

import android.os.Bundle

import org.koin.android.ext.android.inject

import ru.evritia.agitator.R
import ru.evritia.agitator.data.repositories.WorkerRepository
import ru.evritia.agitator.ui.DetectLocationActivity

/**
 * Location detection comes from the base class; this sets the home layout and sends what an
 * earlier run collected and did not send.
 */
class HomeActivity : DetectLocationActivity() {

    private val worker: WorkerRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_home)
        worker.sendData()
    }
}
