/*
 * Shows the phone login screen and reacts to the states that LoginVM publishes. A click on the
 * confirm button checks the masked field's raw digits. If they are incomplete, the field shakes;
 * otherwise the keyboard is hidden and LoginVM is asked to check the number. While a check runs,
 * input is disabled. Errors are written to a text view, and success navigates to the password
 * screen.
 */
package ru.evritia.agitator.ui.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.evritia.agitator.R
import ru.evritia.agitator.ui.widgets.MaskedEditText
import ru.evritia.agitator.utils.hideKeyboard

class LoginFragment : Fragment() {

    /**
     * Koin resolves the view model for this fragment, so it survives configuration changes.
     */
    private val model: LoginVM by viewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so the
        // requireView() calls in the handlers have a view.
        model.result.observe(viewLifecycleOwner, Observer {
            when (it) {
                is Progress -> progress(it.isActive)
                is Error -> error(it.message)
                is Success -> findNavController().navigate(R.id.to_password)
            }
        })
        // A phone number is valid once all 10 digits are entered
        setOnClickListener(
            isValid = { requireView().findViewById<MaskedEditText>(R.id.login).rawText.length == 10 },
            yes = { hideKeyboard(requireActivity()); model.checkPhone(requireView().findViewById<MaskedEditText>(R.id.login).rawText) },
            no = {
                requireView().findViewById<MaskedEditText>(R.id.login).apply {
                    // Clearing first restarts the shake even if an earlier shake is still running.
                    clearAnimation()
                    startAnimation(AnimationUtils.loadAnimation(activity, R.anim.shake))
                }
            })
    }

    private fun error(message: String) {
        requireView().findViewById<TextView>(R.id.error).text = message
    }

    /**
     * Disabling both the field and the button during a check stops a second checkPhone from
     * starting before the first ends.
     */
    private fun progress(isActive: Boolean) {
        requireView().findViewById<MaskedEditText>(R.id.login).apply {
            isEnabled = !isActive
        }
        requireView().findViewById<MaterialButton>(R.id.login_confirm_btn).isEnabled = !isActive
    }

    /**
     * Each click runs the isValid check again, then runs yes or no depending on the result.
     */
    private fun setOnClickListener(isValid: () -> Boolean, yes: () -> Unit, no: () -> Unit) {
        requireView().findViewById<MaterialButton>(R.id.login_confirm_btn).setOnClickListener {
            // Clears any animation on the form container before the validity check runs.
            requireView().findViewById<View>(R.id.login_form).clearAnimation()
            if (isValid()) yes.invoke()
            else no.invoke()
        }
    }

}
