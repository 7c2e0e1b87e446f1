/*
 * Shows one survey question at a time in an Epoxy list and forwards every user action to SurveyVM,
 * which it shares at activity scope with PlacesVM. The fragment passes itself as the listener to
 * SurveyController and as the callback target of the edit-text and cancel dialogs, so taps, typed
 * values and cancellations all arrive here first. SurveyVM publishes QuestionState through
 * surveyData. A state with stop set is cleared and leads to one of two navigation actions.
 */
package ru.evritia.agitator.ui.survey

import android.os.Bundle
import android.view.View
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
import android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE
import android.widget.TextView

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController

import com.airbnb.epoxy.EpoxyRecyclerView

import dev.chrisbanes.insetter.Insetter

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

import ru.evritia.agitator.R
import ru.evritia.agitator.data.model.Answer
import ru.evritia.agitator.data.model.Question
import ru.evritia.agitator.ui.places.PlacesVM

import timber.log.Timber

class SurveyFragment : Fragment(R.layout.survey_fragment),
    SurveyListener, EditTextDialogListener, CancelDialogListener {

    /**
     * Holds the place chosen on the previous screen; it is read only when a fresh view seeds the
     * survey.
     */
    private val model: PlacesVM by sharedViewModel()
    private val surveyModel: SurveyVM by sharedViewModel()
    /**
     * Lazy, so it is built on first use in onViewCreated, with this fragment as its listener.
     */
    private val controller by lazy { SurveyController(this) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before startSurvey below, which works on the place shared through PlacesVM from
        // the previous screen. A view recreated with saved state (e.g. after rotation) keeps the
        // survey SurveyVM holds, and its current question comes back through surveyData.
        if (savedInstanceState == null) surveyModel.initModel(model.place)

        // Back never leaves the screen directly: it opens the cancel dialog, and only a confirmed
        // onCancelSurvey navigates away.
        val callback: OnBackPressedCallback = object : OnBackPressedCallback(true) /* enabled by default */ {
            override fun handleOnBackPressed() {
                CancelSurveyDialog.newInstance(this@SurveyFragment).show(childFragmentManager, "dialog_cancel_survey")
            }
        }


        val rootView = requireView().findViewById<ConstraintLayout>(R.id.content)
            // Lets the layout draw under the system bars. The insets listener then sets the top
            // padding to the view's first padding plus the status bar inset, so repeated inset
            // passes don't stack.
            rootView.systemUiVisibility =
                SYSTEM_UI_FLAG_LAYOUT_STABLE or SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
            Insetter.setOnApplyInsetsListener(rootView) { view, insets, initialState ->
                view.updatePadding(top = initialState.paddings.top + insets.systemWindowInsetTop)
            }

        // Registered against this fragment's lifecycle, so the callback is removed when the
        // fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(this, callback)

        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).setController(controller)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).setRemoveAdapterWhenDetachedFromWindow(true)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).apply {
            itemAnimator = SlideInLeftAnimator()
        }
        // Epoxy drops models with repeated ids from each build instead of showing them twice.
        controller.setFilterDuplicates(true)

        if (savedInstanceState == null) surveyModel.startSurvey()

        surveyModel.surveyData.observe(viewLifecycleOwner) { it: QuestionState? ->
            if (it == null) return@observe
            if (!it.stop) {
                controller.setData(it)
                requireView().findViewById<TextView>(R.id.question).text = it.question.text
                // Any max_answers other than 1, for example 3 or 0, gets the multi-answer label.
                requireView().findViewById<TextView>(R.id.count_answers_allowed).text =
                    if (it.question.max_answers != 1) "один или более"
                    else "один ответ"
            } else {
                // The stop state is replaced before navigating, so it is not acted on again when
                // the view observes surveyData after returning here; the null check above skips
                // it.
                surveyModel.emitNull()
                if (it.needAdditionalOperation) {
                    findNavController().navigate(R.id.to_additional_operations)
                } else {
                    findNavController().navigate(R.id.to_complete_survey_skip)
                }
            }
        }
    }

    override fun onSingleClick(item: Answer) {
        // The flag is nullable, and only true counts. Manually entered answers open the edit-text
        // dialog with the answer's validation, and the typed value returns through
        // onPositiveClick.
        if (item.is_entered_manually == true) {
            EditTextDialog.newInstance(this, item.validation, item).show(childFragmentManager, "dialog_edit_text")
        } else {
            surveyModel.onSingleAnswer(item)
        }
    }

    override fun onMultiClick(item: Answer) {
        if (item.is_entered_manually == true) {
            EditTextDialog.newInstance(this, item.validation, item).show(childFragmentManager, "dialog_edit_text")
        } else {
            surveyModel.onMultiAnswer(item)
        }
    }
    override fun onNextClick(currentQuestion: Question) {
        surveyModel.onNextClick(currentQuestion)
    }

    override fun onPrevClick() {
        surveyModel.onPrevClick()
    }

    override fun onPositiveClick(value: String, item: Answer) {
        surveyModel.onManualAnswer(value, item)
    }

    override fun onNegativeClick() {
        Timber.d("Negative")
    }

    override fun onCancelSurvey(reason: String) {
        // Navigates on each value the cancel flow emits. The collection runs in lifecycleScope, so
        // it ends when the fragment is destroyed.
        lifecycleScope.launch {
            surveyModel.setCancel(reason).collect {
                findNavController().navigate(R.id.to_complete_survey_skip)
            }
        }
    }




}
