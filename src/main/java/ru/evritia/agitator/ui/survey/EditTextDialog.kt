/*
 * Collects one line of free text for an Answer. The layout is inflated in onCreateView and set as
 * the content of an empty Material alert dialog in onActivityCreated. The positive button passes
 * non-empty input and the stored Answer to the listener, the negative button only notifies it, and
 * both dismiss. On recreation, keyboard type and item come back from saved state and the listener
 * is taken from the parent fragment, so the dialog has to be shown as a child of a fragment that
 * implements EditTextDialogListener.
 */
package ru.evritia.agitator.ui.survey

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
import ru.evritia.agitator.data.model.Answer
import ru.evritia.agitator.data.model.KeyboardType

class EditTextDialog : AppCompatDialogFragment() {

    companion object {

        const val DIALOG_TAG = "dialog_edit_text"

        /**
         * Listener, keyboard type and item live in fields; a dialog recreated by the system after
         * process death or rotation takes them back in onCreate, the listener from the screen that
         * shows it as a child and the rest from the saved state.
         */
        fun newInstance(listener: EditTextDialogListener, keyboardType: KeyboardType?, item: Answer): EditTextDialog {
            val dialog = EditTextDialog()
            dialog.listener = listener
            dialog.keyboardType = keyboardType
            dialog.item = item
            return dialog
        }

    }

    /**
     * Set by newInstance or restored in onCreate; reading it before either has run throws.
     */
    lateinit var item: Answer

    /**
     * A null value falls back to a text keyboard in onViewCreated.
     */
    private var keyboardType: KeyboardType? = null

    lateinit var listener: EditTextDialogListener

    lateinit var root: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            // Runs only on recreation; the cast fails if there is no parent fragment or if the
            // parent does not implement the listener.
            listener = parentFragment as EditTextDialogListener
            keyboardType = it.getSerializable("keyboardType") as KeyboardType?
            item = it.getSerializable("item") as Answer
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("keyboardType", keyboardType)
        outState.putSerializable("item", item)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext()).create()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = layoutInflater.inflate(R.layout.edit_text_dialog, container, false)
        // A freshly inflated view that is not yet attached is its own root, so root is the
        // inflated layout itself.
        root = view.rootView
        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // showsDialog is false when the fragment is embedded as a plain view; then there is no
        // dialog to attach the layout to.
        if (showsDialog) {
            val alertDialog = requireDialog() as AlertDialog
            alertDialog.setView(root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Posted so that the input type and focus are applied after the view has been laid out
        // inside the dialog window.
        view.post {
            requireView().findViewById<TextInputEditText>(R.id.other).inputType = when (keyboardType) {

                KeyboardType.numeric -> {
                    InputType.TYPE_CLASS_NUMBER
                }
                else -> {
                    InputType.TYPE_CLASS_TEXT
                }
            }
            requireView().findViewById<TextInputEditText>(R.id.other).requestFocus()
        }

        requireView().findViewById<MaterialButton>(R.id.positive_btn).setOnClickListener {
            // Empty input sends nothing but still dismisses, so in that case the listener gets
            // neither callback.
            if (requireView().findViewById<TextInputEditText>(R.id.other).text?.isNotEmpty() == true) {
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
