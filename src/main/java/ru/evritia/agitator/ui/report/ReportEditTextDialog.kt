/*
 * Fragment that shows the edit_text_dialog layout inside an empty Material alert dialog.
 * onCreateView inflates the layout, and onActivityCreated attaches it to the dialog. onViewCreated
 * fills the field from the item and wires the two buttons, each of which reports to the listener
 * and then dismisses. keyboardType and item survive recreation through onSaveInstanceState.
 */
package ru.evritia.agitator.ui.report

import android.app.Dialog
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialogFragment
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import ru.evritia.agitator.R
import ru.evritia.agitator.data.model.KeyboardType
import ru.evritia.agitator.data.model.ReportItem

/**
 * Dialog for editing a text item. Its fields are set through newInstance; if the system recreates
 * the fragment, onCreate takes them back from the screen that shows it and from the saved state.
 */
class ReportEditTextDialog: AppCompatDialogFragment() {

    lateinit var listener: ReportEditTextDialogListener
    /**
     * A null value, or any type other than numeric, gives a plain text field.
     */
    private var keyboardType: KeyboardType? = null
    lateinit var item: ReportItem
    lateinit var root: View

    companion object {
        const val DIALOG_TAG = "report_dialog_edit_text"
        fun newInstance(
                listener: ReportEditTextDialogListener,
                keyboardType: KeyboardType?,
                item: ReportItem
        ) : ReportEditTextDialog {
            val dialog = ReportEditTextDialog()
            dialog.listener = listener
            dialog.keyboardType = keyboardType
            dialog.item = item
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on recreation; on first creation the lateinit fields come from
        // newInstance alone, so an instance built any other way fails on first access to them.
        savedInstanceState?.let {
            // This cast throws unless the dialog is shown by a parent fragment that implements the
            // listener.
            listener = parentFragment as ReportEditTextDialogListener
            keyboardType = it.getSerializable("keyboardType") as KeyboardType?
            item = it.getSerializable("item") as ReportItem
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("keyboardType", keyboardType)
        outState.putSerializable("item", item)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The dialog is created with no content; the inflated view is added in onActivityCreated.
        return MaterialAlertDialogBuilder(requireContext()).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = layoutInflater.inflate(R.layout.edit_text_dialog, container, false).rootView
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // When the fragment is not shown as a dialog, the view stays as ordinary fragment content.
        if (showsDialog) {
            (requireDialog() as AlertDialog).setView(root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posting defers the setup until the view is laid out. It sets a number or text input
        // type, prefills item.path and focuses the field.
        view.post {
            requireView().findViewById<TextInputEditText>(R.id.other).inputType = when (keyboardType) {
                KeyboardType.numeric -> {
                    InputType.TYPE_CLASS_NUMBER
                }
                else -> InputType.TYPE_CLASS_TEXT
            }

            requireView().findViewById<TextInputEditText>(R.id.other).setText(item.path)
            requireView().findViewById<TextInputEditText>(R.id.other).requestFocus()
        }

        requireView().findViewById<MaterialButton>(R.id.positive_btn).setOnClickListener {
            // Empty text skips onPositiveClick but still dismisses, so neither callback fires in
            // that case.
            if (requireView().findViewById<TextInputEditText>(R.id.other).text?.isNotEmpty() == true){
                listener.onPositiveClick(requireView().findViewById<TextInputEditText>(R.id.other).text.toString(), item)
            }
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.negative_btn).setOnClickListener {
            listener.onNegativeClick()
            dismiss()
        }
    }

}
