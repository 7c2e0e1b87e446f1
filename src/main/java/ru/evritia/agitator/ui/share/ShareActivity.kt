package ru.evritia.agitator.ui.share

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.evritia.agitator.R

/**
 * Receives content shared from other apps; ReceivingDataFragment reads this activity's intent.
 */
class ShareActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only the layout is set; the incoming intent stays on this activity for the fragment to
        // read.
        setContentView(R.layout.activity_share)
    }
}
