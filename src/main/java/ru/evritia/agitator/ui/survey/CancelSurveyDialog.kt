/*
 * Asks the user to confirm cancelling the survey inside a Material alert dialog whose content is a
 * separately inflated layout. The positive button reports a reason to the listener and closes the
 * dialog; the negative one only closes it. The listener is set by newInstance, or restored from
 * the parent fragment when the dialog is recreated.
 */
package ru.evritia.agitator.ui.survey

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment

import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder

import ru.evritia.agitator.R

class CancelSurveyDialog : AppCompatDialogFragment() {
    /**
     * Set through newInstance; after the fragment is recreated by the system, onCreate takes it
     * from the screen that shows the dialog as a child.
     */
    lateinit var listener: CancelDialogListener
    lateinit var root: View

    companion object {
        const val DIALOG_TAG = "dialog_cancel_survey"
        fun newInstance(listener: CancelDialogListener) = CancelSurveyDialog().apply {
            this.listener = listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A saved state means the system recreated this fragment without newInstance, so the
        // listener comes from the parent. The parent must implement CancelDialogListener or the
        // cast throws.
        if (savedInstanceState != null) listener = parentFragment as CancelDialogListener
    }

    /**
     * Created empty; the view from onCreateView is attached later in onActivityCreated.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        MaterialAlertDialogBuilder(requireContext()).create()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = layoutInflater.inflate(R.layout.cancel_survey_dialog, container, false).rootView
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The inflated layout becomes the content of the alert dialog
        if (showsDialog)
            (requireDialog() as AlertDialog).setView(root)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<MaterialButton>(R.id.positive_btn).setOnClickListener {
            // The reason passed is a fixed string, and the listener is notified before the dialog
            // is dismissed.
            listener.onCancelSurvey("Hello world")
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.negative_btn).setOnClickListener { dismiss() }
    }
}
