/*
 * Reacts to each result of closing a session by updating the fragment: Loading toggles the close
 * button, Success either wipes stored state or reports an error, and Error is shown to the user.
 * Every branch first checks that the fragment is visible, so results that arrive while it is
 * hidden are dropped without any effect.
 */
package ru.evritia.agitator.ui.session

import android.view.View

import com.google.android.material.button.MaterialButton

import kotlinx.coroutines.flow.FlowCollector

import ru.evritia.agitator.R
import ru.evritia.agitator.data.model.SessionCloseResult
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.data.result.Errors
import ru.evritia.agitator.data.result.Result

class CloseSessionCollector(private val fragment: CloseSessionFragment) : FlowCollector<Result<SessionCloseResult>> {
    override suspend fun emit(value: Result<SessionCloseResult>) {
        when (value) {
            is Result.Loading -> {
                // requireView throws when the fragment has no view, so this visibility check also
                // guards the lookup.
                if(fragment.isVisible) {
                    val view = fragment.requireView().findViewById<MaterialButton>(R.id.close_session)
                    // The close button is hidden while the close runs and shown again after it.
                    view.visibility = if (value.flag) View.GONE else View.VISIBLE
                }
            }
            is Result.Success -> {
                if(fragment.isVisible) {
                    // On a successful close the stored session and the local database are wiped
                    if(value.data.ok) {
                        SessionPref.clear()
                        fragment.clearDB()
                    } else {
                        fragment.showErrors(Result.Error(Errors.OtherError("\u0421\u0435\u0441\u0441\u0438\u044f \u0443\u0436\u0435 \u043e\u0442\u043a\u0440\u044b\u0442\u0430")))
                    }

                }
            }
            is Result.Error -> {
                if(fragment.isVisible) {
                    fragment.showErrors(value)
                }
            }

        }
    }
}
