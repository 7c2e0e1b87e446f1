/*
 * Shows a task's report as an Epoxy list and turns each form action into a call on TaskVM: a text
 * dialog, a clipboard paste, a file pick, a clear or a send. The observed report feeds
 * ReportFormController, while a collected flow keeps TaskVM.currentReport up to date. Actions that
 * wait for a dialog or the picker keep their section key and item in pending, which survives
 * recreation through the saved state.
 */
package ru.evritia.agitator.ui.report

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.Glide
import com.google.android.material.snackbar.Snackbar
import com.stfalcon.imageviewer.StfalconImageViewer
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.ReportEntity
import ru.evritia.agitator.data.model.ReportItem
import ru.evritia.agitator.data.model.ReportResult
import ru.evritia.agitator.ui.task.TaskVM
import ru.evritia.agitator.utils.loadImageFromFile

/**
 * The task's report: one per task, made from its report_items and resources on first opening. The
 * list shows the stored report; every change goes through TaskVM.currentReport and is stored.
 */
class ReportFragment : Fragment(R.layout.report_fragment), ReportForm, ReportEditTextDialogListener {

    /**
     * Koin's sharedViewModel takes the TaskVM from the hosting activity, so other fragments of
     * that activity use the same instance.
     */
    private val model: TaskVM by sharedViewModel()
    private val args by lazy { ReportFragmentArgs.fromBundle(requireArguments()) }
    private val controller by lazy { ReportFormController(this, args.shareMode) }
    // section and item waiting for the dialog or the file picker
    private var pending: Pair<String, ReportItem>? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.toolbar_text).text = "Отчёт"
        view.findViewById<ImageView>(R.id.back).setOnClickListener { findNavController().navigateUp() }
        view.findViewById<EpoxyRecyclerView>(R.id.recycler_view).setController(controller)
        @Suppress("UNCHECKED_CAST")
        savedInstanceState?.let { pending = it.getSerializable("pending") as Pair<String, ReportItem>? }
        lifecycleScope.launch {
            // This runs in the fragment's lifecycleScope, not the view's, so collection lasts
            // until the fragment itself is destroyed.
            model.getReport(args.currentTaskId).collect { model.currentReport = it }
        }
        // A null report is skipped, so the list keeps its last contents.
        model.getObservableReport(args.currentTaskId).observe(viewLifecycleOwner) { report ->
            report?.let { controller.setData(it) }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable("pending", pending)
    }

    override fun sendReport(data: ReportEntity) {
        lifecycleScope.launch {
            // On success the report is marked as sent, and the screen closes when that call emits.
            // On a refusal, a snackbar shows the text picked by refusalText.
            model.sendReport(data).collect { result ->
                if (result.ok) {
                    model.setReportAsSent().collect { findNavController().navigateUp() }
                } else {
                    Snackbar.make(requireView().findViewById<ConstraintLayout>(R.id.content), refusalText(result), Snackbar.LENGTH_LONG).show()
                }
            }
        }
    }

    override fun showDialog(key: String, item: ReportItem) {
        pending = key to item
        ReportEditTextDialog.newInstance(this, null, item)
            .show(childFragmentManager, ReportEditTextDialog.DIALOG_TAG)
    }

    override fun onPositiveClick(value: String, item: ReportItem) {
        // The key comes from pending, not from the dialog. If pending is empty, the entered value
        // is dropped.
        val key = pending?.first ?: return
        lifecycleScope.launch { model.pasteTo(key, item, value) }
    }

    override fun onNegativeClick() {
        pending = null
    }

    override fun showImage(path: String) {
        StfalconImageViewer.Builder(requireContext(), listOf(path)) { view, image ->
            Glide.with(view).loadImageFromFile(image).into(view)
        }.show()
    }

    override fun pasteTo(key: String, item: ReportItem) {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Only the first clip item is read. If there is no clip or its text is empty, nothing is
        // stored.
        val text = clipboard.primaryClip?.getItemAt(0)?.text?.toString()
        if (!text.isNullOrEmpty()) lifecycleScope.launch { model.pasteTo(key, item, text) }
    }

    override fun file(key: String, item: ReportItem) {
        pending = key to item
        // The item's mime type filters what the picker offers, and CATEGORY_OPENABLE limits the
        // results to content that can be opened as a stream.
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .setType(item.mime)
            .addCategory(Intent.CATEGORY_OPENABLE)
        startActivityForResult(intent, FILE_REQUEST)
    }

    override fun clear(key: String, item: ReportItem) {
        // Clearing a text item stores an empty string through the same call a paste uses.
        lifecycleScope.launch { model.pasteTo(key, item, "") }
    }

    override fun clearFile(key: String, item: ReportItem) {
        lifecycleScope.launch { model.file(key, item, null) }
    }

    // The picked file is copied into the app's own folder, so the report keeps a path it can read
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        // Without a pending section and item there is nowhere to put the file, so the result is
        // ignored.
        val (key, item) = pending ?: return
        if (requestCode != FILE_REQUEST || resultCode != Activity.RESULT_OK || uri == null) return
        val resolver = requireContext().contentResolver
        val dir = requireContext().getDir("report", Context.MODE_PRIVATE)
        lifecycleScope.launch {
            val path = withContext(Dispatchers.IO) {
                // For example, a last segment of docs/scan.pdf gives a random UUID followed by
                // _scan.pdf, so two picks of the same file do not overwrite each other.
                val file = File(dir, "${UUID.randomUUID()}_${uri.lastPathSegment?.substringAfterLast('/')}")
                // The copy runs on the IO dispatcher, and use closes both streams.
                resolver.openInputStream(uri)?.use { input -> file.outputStream().use { input.copyTo(it) } }
                file.absolutePath
            }
            // After the copy finishes, the absolute path is handed to TaskVM.file on the launching
            // dispatcher.
            model.file(key, item, path)
        }
    }

    /**
     * The first flag that is exactly true wins, and null flags count as false. For example, with
     * both is_not_interviewer and is_task_completed true, the not-an-interviewer text is shown.
     */
    private fun refusalText(result: ReportResult) = when {
        result.is_task_not_found == true -> "Задание не найдено для данного интервьюера."
        result.is_not_interviewer == true -> "Пользователь не является интервьюером"
        result.is_task_not_accepted == true -> "Задание не принято к исполнению"
        result.is_task_completed == true -> "Задание уже завершено"
        else -> "Не удалось отправить отчёт"
    }

    companion object {
        /**
         * onActivityResult checks this request code to pick out the file picker's result.
         */
        private const val FILE_REQUEST = 260
    }
}
