/*
 * Collects the closing answers of a survey and hands them to the activity-scoped survey view model
 * before navigating to completion. The answers are whether handouts were given and the
 * respondent's name and phone. Debounced RxBinding streams copy field edits into one UserInfo, so
 * confirm sends whatever that object holds at that moment. Back opens CancelSurveyDialog as a
 * child fragment; its callback reaches onCancelSurvey, which records the reason and navigates to
 * the same completion screen.
 */
package ru.evritia.agitator.ui.survey

import android.os.Bundle
import android.view.View

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.jakewharton.rxbinding2.widget.RxTextView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.evritia.agitator.R
import ru.evritia.agitator.data.model.UserInfo
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.ui.widgets.MaskedEditText

class AdditionalOperationsFragment : Fragment(R.layout.additional_operation_fragment),
    CancelDialogListener {
    /**
     * Koin takes it from the activity, so the survey screens share one instance and its state.
     */
    private val model: SurveyVM by sharedViewModel()
    /**
     * Filled by the text streams below and passed whole to the model on confirm.
     */
    private val userInfo: UserInfo = UserInfo()
    // The text subscriptions of the current view, disposed with it
    private val subscriptions = CompositeDisposable()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.yes).setOnClickListener {
            model.setHandouts(true)
        }

        requireView().findViewById<MaterialButton>(R.id.no).setOnClickListener {
            model.setHandouts(false)
        }

        // Tied to this fragment's lifecycle. The dialog goes on the child manager so that after
        // recreation it can find this fragment as its listener.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                CancelSurveyDialog.newInstance(this@AdditionalOperationsFragment).show(
                    childFragmentManager,
                    CancelSurveyDialog.DIALOG_TAG
                )
            }
        })

        requireView().findViewById<MaterialButton>(R.id.confirm).setOnClickListener {
            model.setUserInfo(userInfo)
            findNavController().navigate(AdditionalOperationsFragmentDirections.toCompleteSurvey())
        }

        // Section visibility follows session flags that are read once per view creation.
        requireView().findViewById<ConstraintLayout>(R.id.contact_info_section).visibility =
            if (SessionPref.respondent) View.VISIBLE else View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.handouts_section).visibility =
            if (SessionPref.handouts) View.VISIBLE else View.GONE

        // Subscribed on the main thread as view listeners require; debounce waits 20 ms on io, so
        // results switch back to main before views are read.
        RxTextView.textChanges(requireView().findViewById<TextInputEditText>(R.id.fio))
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(20, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                userInfo.fullname = requireView().findViewById<TextInputEditText>(R.id.fio).text?.toString() ?: ""
            }.let(subscriptions::add)

        // An empty phone is allowed; otherwise all 10 digits must be entered
        RxTextView.textChanges(requireView().findViewById<MaskedEditText>(R.id.phone))
            .subscribeOn(AndroidSchedulers.mainThread())
            .debounce(20, TimeUnit.MILLISECONDS, Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // rawText holds the unmasked digits. With 9 digits confirm is disabled and phone
                // keeps its previous value; with no digits phone is set to null; with 10 digits
                // phone stores them.
                requireView().findViewById<MaterialButton>(R.id.confirm).isEnabled =
                    requireView().findViewById<MaskedEditText>(R.id.phone).rawText.isEmpty() ||
                            requireView().findViewById<MaskedEditText>(R.id.phone).rawText.length == 10
                if (requireView().findViewById<MaterialButton>(R.id.confirm).isEnabled) {
                    userInfo.phone = if (requireView().findViewById<MaskedEditText>(R.id.phone).rawText.isEmpty()) null else requireView().findViewById<MaskedEditText>(R.id.phone).rawText
                }
            }.let(subscriptions::add)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // clear disposes the subscriptions yet keeps the container usable for the next view.
        subscriptions.clear()
    }

    override fun onCancelSurvey(reason: String) {
        // Navigation runs for each value the flow emits.
        lifecycleScope.launch {
            model.setCancel(reason).collect {
                findNavController().navigate(AdditionalOperationsFragmentDirections.toCompleteSurvey())
            }
        }
    }
}
