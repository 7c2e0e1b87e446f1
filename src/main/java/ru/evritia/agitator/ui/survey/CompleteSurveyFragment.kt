/*
 * Shows the end-of-survey screen: it collects the flow from the shared SurveyVM's setFinished and
 * navigates up on each emitted value, and it replaces the label text when the model reports the
 * survey as canceled.
 */
package ru.evritia.agitator.ui.survey

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.flow.collect
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.evritia.agitator.R

class CompleteSurveyFragment : Fragment(R.layout.complete_survey_fragment) {

    private val model: SurveyVM by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // launchWhenResumed suspends collection while the fragment is below RESUMED, so navigateUp
        // is only called from a resumed screen.
        lifecycleScope.launchWhenResumed {
            model.setFinished().collect {
                findNavController().navigateUp()
            }
        }

        if (model.isCanceled) {
            requireView().findViewById<TextView>(R.id.textView4).text =
                "Опрос записан до момента прерывания"
        }
    }
}
