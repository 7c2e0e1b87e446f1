/*
 * Opens a work session and loads its initial data on screen start, then moves to the home
 * activity. If SessionPref already marks a session open, the fragment navigates home at once.
 * Otherwise it collects the view model's openSession flow and, on an ok response, its init flow.
 * Loading results drive the progress bar and status text, and errors show a snackbar. The snackbar
 * action either retries the whole sequence or logs out.
 */
package ru.evritia.agitator.ui.session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.snackbar.Snackbar
import dev.chrisbanes.insetter.doOnApplyWindowInsets
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.evritia.agitator.R
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.data.result.Errors
import ru.evritia.agitator.data.result.Result

class OpenSessionFragment : Fragment() {

    /**
     * Obtained through Koin's viewModel delegate, so the same SessionVM instance survives
     * configuration changes for this fragment.
     */
    private val model: SessionVM by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.open_session_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val content = view.findViewById<ConstraintLayout>(R.id.content)
        // These flags let the layout draw behind the status and navigation bars, which is why the
        // inset listener below re-adds top padding.
        content.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        // keep the content below the status bar
        content.doOnApplyWindowInsets { v, insets, initialState ->
            v.updatePadding(top = initialState.paddings.top + insets.systemWindowInsetTop)
        }

        // When a session is already open, the network step is skipped entirely; finishing the
        // activity keeps Back from returning to this screen.
        if (SessionPref.isSessionOpen) {
            findNavController().navigate(R.id.homeActivity)
            requireActivity().finish()
        } else {
            // Fragment.lifecycleScope cancels this coroutine, and with it both flow collections,
            // when the fragment is destroyed.
            lifecycleScope.launch {
                openSessionAndInitData()
            }
        }
    }

    private suspend fun openSessionAndInitData() {
        model.openSession().collect { result ->
            if (!isVisible) {
                return@collect
            }
            if (result is Result.Loading) {
                // A Loading result both toggles the spinner through its flag and replaces the
                // status text, so each step can report its own progress.
                requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = if (result.flag) View.VISIBLE else View.GONE
                requireView().findViewById<TextView>(R.id.results_status).text = result.progressText
            } else if (result is Result.Success) {
                // A Success whose ok is false is reported as an OtherError, so it reaches the same
                // snackbar with a retry action.
                if (result.data.ok) {
                    // This nested collect suspends the outer one until the init flow completes, so
                    // initialisation always runs after the open step and never alongside it.
                    model.init(result.data).collect {
                        if (it is Result.Loading) {
                            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = if (it.flag) View.VISIBLE else View.GONE
                            requireView().findViewById<TextView>(R.id.results_status).text = it.progressText
                        } else if (it is Result.Success) {
                            requireView().findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                            findNavController().navigate(R.id.homeActivity)
                            requireActivity().finish()
                        } else if (it is Result.Error) {
                            showErrors(it)
                        }
                    }
                } else {
                    showErrors(Result.Error(Errors.OtherError("Сессия уже открыта")))
                }
            } else if (result is Result.Error) {
                showErrors(result)
            }
        }
    }

    private fun showErrors(res: Result.Error) {
        // If the view is already gone, the cl?.let block is skipped and no error is shown.
        val cl = view?.findViewById<ConstraintLayout>(R.id.content)
        cl?.let {
            val message = when (res.error) {
                is Errors.ForbiddenError -> res.error.message
                is Errors.UnauthorizedError -> res.error.message
                is Errors.OtherError -> res.error.message
                is Errors.DBError -> res.error.message
            }
            Snackbar
                .make(
                    it,
                    message, // message to show
                    Snackbar.LENGTH_INDEFINITE
                )
                .setAction(
                    if (res.error is Errors.ForbiddenError) {
                        "Выход"
                    } else {
                        "повторить"
                    }
                ) {
                    // The action uses the same ForbiddenError test as the label, so the label
                    // always matches the behaviour.
                    if (res.error is Errors.ForbiddenError) {
                        logout()
                    } else {
                        // Retry starts a fresh coroutine that repeats the whole sequence from
                        // openSession, not just the step that failed.
                        lifecycleScope.launch {
                            openSessionAndInitData()
                        }
                    }
                }
                .setBackgroundTint(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.color_accent
                    )
                )
                .setActionTextColor(ContextCompat.getColor(requireContext(), R.color.white))
                .show()
        }

    }

    private fun logout() {
        // Both stored auth and session state are cleared before navigating to login, so the next
        // start cannot take the already-open shortcut.
        AuthPref.clear()
        SessionPref.clear()
        findNavController().navigate(R.id.to_login)
    }

}
