/*
 * Closes the current session. The close button hands control to CloseSessionClickListener, and
 * closeSession waits for worker.sendData's job before streaming the close result into
 * CloseSessionCollector. Collectors such as ClearDbCollector call back into the public helpers
 * below: toStart on success, and showErrors on failure, whose snackbar action goes to
 * ErrorsClickListener with the error.
 */
package ru.evritia.agitator.ui.session

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.evritia.agitator.LauncherActivity
import ru.evritia.agitator.R
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.data.repositories.WorkerRepository
import ru.evritia.agitator.data.result.Errors
import ru.evritia.agitator.data.result.Result
import ru.evritia.agitator.ui.home.LocationVM

/**
 * Shows what the session collected and closes it; everything collected is sent before the close.
 */
class CloseSessionFragment : Fragment(R.layout.close_session_fragment) {

    val model: LocationVM by sharedViewModel()
    val modelSession: SessionVM by viewModel()
    private val worker: WorkerRepository by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.close_session).setOnClickListener(CloseSessionClickListener(this))
        // observeCounts runs in lifecycleScope; it is suspended while the fragment is not resumed
        // and is cancelled with it.
        lifecycleScope.launchWhenResumed { observeCounts(this@CloseSessionFragment) }
    }

    suspend fun closeSession() {
        // join suspends until the send job completes, however it ends, so the close request is
        // made only after it.
        worker.sendData().join()
        modelSession.closeSession().collect(CloseSessionCollector(this))
    }

    suspend fun clearDB() = clearDb(this)

    fun showErrors(res: Result.Error) {
        // LENGTH_INDEFINITE keeps the message until the user acts or it is replaced; a
        // ForbiddenError gets a different action label from other errors.
        Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.content), res.error.message, Snackbar.LENGTH_INDEFINITE)
            .setAction(if (res.error is Errors.ForbiddenError) "Выход" else "повторить", ErrorsClickListener(this, res.error))
            .setBackgroundTint(ContextCompat.getColor(requireContext(), R.color.color_accent))
            .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            .show()
    }

    fun logout() {
        // Both preferences are cleared before toStart, so the launcher reads them after the clear.
        AuthPref.clear()
        SessionPref.clear()
        toStart()
    }

    // The launcher decides the first screen again: a new session, or the phone screen after logout
    fun toStart() {
        startActivity(Intent(requireContext(), LauncherActivity::class.java))
        // Finishing the current activity keeps back navigation from returning to the closed
        // session.
        requireActivity().finish()
    }
}
