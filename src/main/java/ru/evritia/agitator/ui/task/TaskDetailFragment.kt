/*
 * Shows one task in an Epoxy list and carries out the actions its items request through the
 * AttachmentListListener methods. The task id comes from navigation arguments or saved state; the
 * task is then observed from the shared TaskVM, and each non-null value is handed to
 * TaskDetailsController. Accepting and closing a task collect flows from the view model and then
 * refresh the remote task list. Sharing sends text, links or images to other apps; images are
 * loaded with Glide, written as JPEG files in the external cache and exposed through a
 * FileProvider URI. Errors show in a Snackbar whose action either logs out or retries closing
 * currentTaskId.
 */
package ru.evritia.agitator.ui.task

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.FutureTarget
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.material.snackbar.Snackbar
import dev.chrisbanes.insetter.Insetter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.AttachmentEntity
import ru.evritia.agitator.data.local.entities.TaskEntity
import ru.evritia.agitator.data.local.entities.TaskWithAttachments
import ru.evritia.agitator.data.model.AttachType
import ru.evritia.agitator.data.preferences.AuthPref
import ru.evritia.agitator.data.preferences.SessionPref
import ru.evritia.agitator.data.result.Errors
import ru.evritia.agitator.data.result.Result
import ru.evritia.agitator.utils.loadImage
import timber.log.Timber

class TaskDetailFragment : Fragment(R.layout.task_detail_fragment), AttachmentListListener {

    /**
     * Created on first access, which happens in onViewCreated when it is attached to the recycler
     * view.
     */
    private val controller: TaskDetailsController by lazy { TaskDetailsController(this) }
    /**
     * Koin's sharedViewModel scopes the view model to the host activity, so other fragments of
     * that activity see the same instance.
     */
    internal val model by sharedViewModel<TaskVM>()
    /**
     * Id of the task on screen. It stays 0 when there are no arguments, closeTask overwrites it,
     * and the Snackbar retry reuses it.
     */
    internal var currentTaskId = 0

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            // Stored under the same key that onViewCreated reads back and that ToReport uses for
            // its navigation argument.
            putInt("currentTaskId",currentTaskId)
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // On first creation the id comes from the navigation arguments. After recreation it comes
        // from saved state, with a default of 0 if the key is missing.
        if (savedInstanceState == null) {
            arguments?.let { currentTaskId = TaskDetailFragmentArgs.fromBundle(it).currentTaskId }
        } else {
            currentTaskId = savedInstanceState.getInt("currentTaskId", 0)
        }


        // Observation follows the view lifecycle, and null emissions are skipped, so the list
        // keeps the last task it drew.
        model.getTaskById(currentTaskId).observe(viewLifecycleOwner, Observer {
            it?.let { t ->
                drawPage(t)
            }
        })
        requireView().findViewById<ConstraintLayout>(R.id.content).apply {
            // Lets the content draw behind the status and navigation bars. The inset listeners
            // below then push it clear of them.
            systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
            // Top padding is the initial top padding plus the status bar inset, for example 16 +
            // 24 = 40 px. It is rebuilt from the initial state each time, so repeated inset passes
            // do not stack up.
            Insetter.setOnApplyInsetsListener(this) { v, insets, initialState ->
                v.setPadding(
                    v.paddingLeft,
                    initialState.paddings.top + insets.systemWindowInsetTop,
                    v.paddingRight,
                    v.paddingBottom
                )
            }
        }
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).apply {
            // Same approach for the bottom: the initial bottom padding plus the navigation bar
            // inset. Relative padding keeps start and end correct in right-to-left layouts.
            Insetter.setOnApplyInsetsListener(this) { v, insets, initialState ->
                v.setPaddingRelative(
                    v.paddingStart,
                    v.paddingTop,
                    v.paddingEnd,
                    initialState.paddings.bottom + insets.systemWindowInsetBottom
                )
            }
        }
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).setHasFixedSize(true)
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).setController(controller)
        // The adapter is dropped when the recycler view leaves the window, so the controller is
        // not held by a detached view.
        requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view)
            .setRemoveAdapterWhenDetachedFromWindow(true)
        // Epoxy drops models with repeated ids instead of throwing when the controller builds
        // duplicates.
        controller.setFilterDuplicates(true)


    }

    // Returns the text between the "/*" marker and the first "*/" after it when both are present
    private fun getTaskText(text: String): String {
        val idx = text.indexOf("/*")
        val idx2 = text.indexOf("*/", idx + 2)
        var res = text
        if (idx != -1 && idx2 != -1)
            res = text.subSequence(idx + 2, idx2).toString()
        return res
    }

    private fun drawPage(task: TaskWithAttachments) {
        // Each new task value replaces the controller's data, and the controller builds the list
        // items from it.
        controller.setData(task)
    }

    override fun showVideoFile(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        // Sets the MIME type as well as the URI, so the chooser offers apps that play video.
        intent.setDataAndType(Uri.parse(url), "video/*")
        startActivity(intent)
    }

    override fun acceptTask(task: TaskEntity) {
        lifecycleScope.launch {
            // Every emission triggers a refresh of the remote task list, whatever the result
            // holds.
            model.acceptTask(task).collect { result ->
                result.let {
                    model.getRemoteTaskList()
                }
            }
        }
    }

    override fun showReport(task: TaskEntity) {
        // The report screen receives the task id through ToReport.
        findNavController().navigate(
            ToReport(task.id)
        )
    }

    private fun shareImages(attachments: List<AttachmentEntity>) {
        // One Glide future is started per attachment, in the same order as the list.
        val targets = mutableListOf<FutureTarget<Bitmap>>()
        for (a in attachments) {
            targets.add(
                Glide.with(requireActivity()).loadImage(a.url)
                    .submit()
            )
        }
        // Wait until every image has finished loading
        while (targets.count { it.isDone } < targets.size) {
            // This loop re-checks every future on each pass and exits only when all report done.
            // It runs on the calling thread.
            Timber.d("Collect")
        }

        val intent = Intent(Intent.ACTION_SEND_MULTIPLE)
        intent.type = "image/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // get() returns the already loaded bitmap. mapNotNull keeps the attachment order and
        // leaves out files that failed to save.
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(targets.mapNotNull {
            // A bitmap that fails to save is left out of the stream list.
            bitmapToFile(it.get())
        }))
        startActivity(
            Intent.createChooser(
                intent,
                "Поделиться"
            )
        )

    }

    override fun shareFile(attach: AttachmentEntity) {
        // Video attachments are shared as their URL in plain text. Every other type is loaded as a
        // bitmap and shared as an image file.
        if (attach.type == AttachType.video.name) {
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, attach.url)
            startActivity(Intent.createChooser(intent, "Поделиться"))
        } else
            Glide.with(requireActivity())
                .asBitmap()
                .load(attach.url)
                .into(object : CustomTarget<Bitmap>() {
                    // Called by Glide once the bitmap is decoded. The bitmap is saved immediately
                    // and is not kept afterwards.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // A bitmap that fails to save is not shared.
                        val uri = bitmapToFile(resource) ?: return
                        val shareIntent = Intent(Intent.ACTION_SEND)
                        shareIntent.type = "image/*"
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
                        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Тема")
                        shareIntent.putExtra(Intent.EXTRA_TEXT, "Текст")
                        startActivity(
                            Intent.createChooser(
                                shareIntent,
                                "Поделиться"
                            )
                        )
                    }

                    // Nothing needs releasing here because the bitmap is not held past
                    // onResourceReady.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
    }

    override fun shareText(text: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        // Only the part extracted by getTaskText is shared.
        intent.putExtra(Intent.EXTRA_TEXT, getTaskText(text))
        startActivity(Intent.createChooser(intent, "Поделиться"))
    }

    override fun shareAllImages(attachments: List<AttachmentEntity>) {
        shareImages(attachments)
    }

    override fun closeTask(taskId: Int) {
        // Stored so that the Snackbar retry in showErrors closes the same task again.
        currentTaskId = taskId
        lifecycleScope.launch {
            // Loading is ignored. Success with ok refreshes the list. Otherwise the first of the
            // three nullable flags that equals true chooses the message, and if none is true
            // nothing is shown.
            model.closeTask(taskId).collect { res ->
                when (res) {
                    is Result.Error -> showErrors(res)
                    is Result.Loading -> {}
                    is Result.Success -> {
                        val result = res.data
                        if (result.ok)
                            model.getRemoteTaskList()
                        else if (result.is_task_already_completed == true)
                            showErrors(
                                Result.Error(
                                    Errors.OtherError("Задание уже завершено")
                                )
                            )
                        else if (result.is_not_interviewer == true)
                            showErrors(
                                Result.Error(
                                    Errors.OtherError("Пользователь не является интервьюером")
                                )
                            )
                        else if (result.is_task_not_found == true)
                            showErrors(
                                Result.Error(
                                    Errors.OtherError("Задание не найдено для данного интервьюера.")
                                )
                            )
                    }
                }
            }
        }
    }

    /**
     * Writes the bitmap to a randomly named JPEG in the external cache and returns a content URI
     * for it, or null if an IOException occurs. A null bitmap still yields an empty file with a
     * URI.
     */
    private fun bitmapToFile(bmp: Bitmap?): Uri? {
        var bmpUri: Uri? = null
        try {
            val file = File(
                requireActivity().externalCacheDir,
                "${UUID.randomUUID()}.jpg"
            )
            val out = FileOutputStream(file)
            // JPEG quality 90 on the 0 to 100 scale.
            bmp?.compress(Bitmap.CompressFormat.JPEG, 90, out)
            out.close()
            // Other apps get the file through the app's FileProvider, with read access granted.
            bmpUri = FileProvider.getUriForFile(
                requireActivity(), "${requireActivity().packageName}.filepicker.provider", file
            )
        } catch (e: IOException) {
            e.printStackTrace()
        }
        return bmpUri
    }

    internal fun logout() {
        // Clears both preference stores and then finishes the host activity.
        AuthPref.clear()
        SessionPref.clear()
        requireActivity().finish()
    }

    internal fun showErrors(res: Result.Error) {
        val view = requireView().findViewById<ConstraintLayout>(R.id.content)
        // The message is taken from whichever error variant arrived. The when covers four
        // variants, so a new Errors subtype needs a branch here. The duration is 2000 ms.
        Snackbar.make(
            view, when (res.error) {
                is Errors.OtherError -> res.error.message
                is Errors.UnauthorizedError -> res.error.message
                is Errors.DBError -> res.error.message
                is Errors.ForbiddenError -> res.error.message
            }, 2000
        )
            .setAction(
                if (res.error is Errors.ForbiddenError) "Выход"
                else "повторить"
            ) {
                // A forbidden error logs out. Any other error reruns closeTask for currentTaskId.
                if (res.error is Errors.ForbiddenError)
                    logout()
                else
                    lifecycleScope.launch {
                        closeTask(currentTaskId)
                    }
            }
            .setBackgroundTint(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.color_accent
                )
            )
            .setActionTextColor(
                ContextCompat.getColor(
                    requireContext(),
                    R.color.white
                )
            )
            .show()
    }

    /**
     * Hand-written navigation directions for the _to_report action. The task id goes under
     * "currentTaskId", the same key the fragment uses for its own state.
     */
    private data class ToReport(val currentTaskId: Int) : NavDirections {
        override fun getActionId(): Int = R.id._to_report

        override fun getArguments(): Bundle {
            val bundle = Bundle()
            bundle.putInt("currentTaskId", currentTaskId)
            return bundle
        }
    }
}
