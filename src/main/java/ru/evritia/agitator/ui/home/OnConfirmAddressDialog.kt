/*
 * Shows a confirmation dialog built from the confirm_location_dialog layout, with a positive and a
 * negative button. Only the positive button calls the listener, and both buttons dismiss the
 * dialog. onCreateDialog builds an empty AlertDialog, onCreateView inflates the layout, and
 * onActivityCreated then sets that view on the dialog, so the three must run in this order.
 */
package ru.evritia.agitator.ui.home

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

class OnConfirmAddressDialog : AppCompatDialogFragment() {

    lateinit var listener: DialogListener

    lateinit var root: View

    companion object {
        const val DIALOG_TAG = "dialog_before_confirm_location"

        /**
         * The listener is set here; a dialog the system recreates takes it from the screen that
         * shows it as a child (onCreate).
         */
        fun newInstance(listener: DialogListener): OnConfirmAddressDialog {
            return OnConfirmAddressDialog()
                .apply {
                    this@apply.listener = listener
                }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A recreated dialog has saved state but no listener from newInstance, so the parent
        // fragment is cast to DialogListener and must implement it.
        if (savedInstanceState != null) listener = parentFragment as DialogListener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .create()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        root = layoutInflater.inflate(R.layout.confirm_location_dialog, container, false).rootView

        return root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Without a dialog, the fragment's view goes into its container instead.
        if (showsDialog) {
            val dialog = requireDialog() as AlertDialog
            dialog.setView(root)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The listener runs before dismiss, while the fragment is still attached.
        this.view!!.findViewById<MaterialButton>(R.id.positive_btn).setOnClickListener {
            listener.onPositiveClick()
            dismiss()
        }

        this.view!!.findViewById<MaterialButton>(R.id.negative_btn).setOnClickListener {
            dismiss()
        }
    }
}
