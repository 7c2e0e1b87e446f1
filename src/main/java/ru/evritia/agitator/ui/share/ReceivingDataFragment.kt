/*
 * Shows content shared into the app through a send intent and lets the user pick an active task to
 * attach it to. On view creation it refreshes the task list from the view model and binds the
 * filtered list to an Epoxy controller. It then branches on the intent's action and MIME type to
 * preview text, a link, an image or a video. For text and single images it also puts the content
 * on the clipboard. Choosing a task opens the report screen with that task's id, and the exit
 * callback closes the whole task.
 */
package ru.evritia.agitator.ui.share

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.os.StrictMode
import android.view.View
import android.widget.TextView

import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.util.PatternsCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePaddingRelative
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController

import com.airbnb.epoxy.EpoxyRecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.makeramen.roundedimageview.RoundedImageView

import dev.chrisbanes.insetter.Insetter
import dev.chrisbanes.insetter.OnApplyInsetsListener
import dev.chrisbanes.insetter.ViewState

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.util.UUID

import kotlinx.coroutines.launch

import org.koin.androidx.viewmodel.ext.android.getViewModel

import ru.evritia.agitator.R
import ru.evritia.agitator.data.local.entities.TaskWithAttachments
import ru.evritia.agitator.ui.task.TaskListController
import ru.evritia.agitator.ui.task.TaskListListener
import ru.evritia.agitator.ui.task.TaskVM
import ru.evritia.agitator.utils.getCurrentTimeInSeconds

import timber.log.Timber

/**
 * Acts as the controller's listener, so taps in the task list come back through onDetailTask and
 * exitFromSharing.
 */
class ReceivingDataFragment : Fragment(R.layout.receiving_data_fragment), TaskListListener {

  private val model: TaskVM by lazy { getViewModel() }
  private val controller: TaskListController by lazy { TaskListController(this) }
  /**
   * Set in onCreate, before any view exists, so every handler called from onViewCreated can
   * already write to it.
   */
  private lateinit var clipboardMgr: ClipboardManager
  /**
   * Holds the intent whose image was last decoded and copied. Intent does not override equals, so
   * a match means the very same instance, as when the view is rebuilt inside the same activity.
   */
  private var lastIntent: Intent? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    clipboardMgr = requireActivity().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    val insetsLayout = requireView().findViewById<CoordinatorLayout>(R.id.content)
    // Lets the layout draw behind the status and navigation bars; the inset listeners below then
    // pad the content back out of them.
    insetsLayout.setSystemUiVisibility(
        View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
    )
    Insetter.setOnApplyInsetsListener(insetsLayout, object : OnApplyInsetsListener {
      override fun onApplyInsets(
          view: View,
          insets: WindowInsetsCompat,
          initialState: ViewState
      ) {
        // Adds the inset to the padding captured before any insets were applied, so repeated
        // dispatches replace the offset rather than stack it. For example, 8dp of initial padding
        // plus a 24dp status bar gives 32dp every time.
        view.updatePaddingRelative(top = initialState.paddings.top + insets.systemWindowInsetTop)
      }
    })
    // Shared content may arrive before the home screen ever fetched the tasks
    lifecycleScope.launch {
      model.getRemoteTaskList()
    }
    initRecyclerView()
    val intent = requireActivity().intent
    // Only the activity's launching intent is read. SEND with plain text, an image or a video and
    // SEND_MULTIPLE with images are handled; any other action or type leaves the layout's default
    // preview.
    if (intent?.action == Intent.ACTION_SEND) {
      if ("text/plain" == intent.type) {
        handleSendText(intent) // Handle text being sent
      } else if (intent.type?.startsWith("image/") == true) {
        handleSendImage(intent) // Handle single image being sent
      } else if (intent.type?.startsWith("video/") == true) {
        handleSendVideo(intent) // Handle single video being sent
      }
    } else if (intent?.action == Intent.ACTION_SEND_MULTIPLE) {
      if (intent.type?.startsWith("image/") == true) {
        handleSendMultipleImages(intent) // Handle multiple images being sent
      }
    }
  }

  private fun initRecyclerView() {
    requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view).let { rv ->
      Insetter.setOnApplyInsetsListener(rv, object : OnApplyInsetsListener {
        override fun onApplyInsets(
            view: View,
            insets: WindowInsetsCompat,
            initialState: ViewState
        ) {
          view.updatePaddingRelative(bottom = initialState.paddings.bottom + insets.systemWindowInsetBottom)
        }
      })
    }
    with(requireView().findViewById<EpoxyRecyclerView>(R.id.recycler_view)) {
      setHasFixedSize(true)
      setController(controller)
      // The adapter is detached while the recycler is off the window and reattached when it
      // returns.
      setRemoveAdapterWhenDetachedFromWindow(true)
    }
    // Models with a repeated id are dropped instead of making Epoxy throw, which matters if the
    // list carries the same task twice.
    controller.setFilterDuplicates(true)
    // Only tasks that are taken into work, not completed and not expired
    model.observableTaskList().observe(viewLifecycleOwner, Observer { list ->
      controller.setData(list.filter {
        (it.task.accepted_at != null || getCurrentTimeInSeconds() >= it.task.accept_before)
            &&
            (it.task.accepted_at != null || getCurrentTimeInSeconds() <= it.task.accept_before)
            &&
            (it.task.completed_at == null)
            &&
            (it.task.is_expired.not())
      })
    })
  }


  private fun handleSendVideo(intent: Intent) {
    (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
      // Glide decodes a still frame of the video into a bitmap for the preview; nothing is put on
      // the clipboard for video.
      Glide.with(requireView().findViewById<RoundedImageView>(R.id.back).context)
          .asBitmap()
          .load(it)
          .into(requireView().findViewById(R.id.back))

      requireView().findViewById<TextView>(R.id.toolbar_text).text = "Видео"
    }

  }

  private fun handleSendMultipleImages(intent: Intent) {
    Timber.d("Multiple Image")
    // Only sets the title; the images themselves are not read here.
    intent.getParcelableArrayListExtra<Parcelable>(Intent.EXTRA_STREAM)?.let {
      requireView().findViewById<TextView>(R.id.toolbar_text).text = "Изображения"
    }
  }

  /**
   * Writes the bitmap as a JPEG at quality 90 under a uniquely named file in the app's private
   * "share" directory and returns its path as a Uri. On an IOException null is returned, so no path
   * to a missing or partial file reaches the clipboard.
   */
  private fun bitmapToFile(bitmap: Bitmap): Uri? {
    val wrapper = ContextWrapper(context)
    var file = wrapper.getDir("share", Context.MODE_PRIVATE)

    // A random UUID name gives each shared image its own file, so earlier copies are never
    // overwritten.
    file = File(file, "share_${UUID.randomUUID()}.jpg")
    try {
      val stream: OutputStream = FileOutputStream(file)
      bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream)
      stream.flush()
      stream.close()
    } catch (e: IOException) { // Catch the exception
      e.printStackTrace()
      return null
    }
    // The resulting Uri has no scheme, only the absolute path, which the caller reads back through
    // encodedPath.
    return Uri.parse(file.absolutePath)
  }

  private fun handleSendImage(intent: Intent) {
    val builder = StrictMode.VmPolicy.Builder()
    StrictMode.setVmPolicy(builder.build())
    (intent.getParcelableExtra<Parcelable>(Intent.EXTRA_STREAM) as? Uri)?.let {
      // On first sight of this intent, the image is decoded, shown, saved to a file and its path
      // copied. When the same intent is seen again, the image is only redisplayed, so no second
      // file or clipboard write happens.
      if (intent != lastIntent) {
        lastIntent = intent
        Glide.with(requireView().findViewById<RoundedImageView>(R.id.back).context)
            .asBitmap()
            .apply(
                RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .load(it)
            .into(object : CustomTarget<Bitmap?>() {
              override fun onResourceReady(
                  bitmap: Bitmap,
                  transition: Transition<in Bitmap?>?
              ) {
                val imageView = requireView().findViewById<RoundedImageView>(R.id.back)
                imageView.setImageBitmap(bitmap)

                // The clip's text is the saved file's path. If saving failed, bitmapToFile returns
                // null and a clip with null text is set.
                clipboardMgr.setPrimaryClip(
                    ClipData.newPlainText(
                        "Image",
                        bitmapToFile(bitmap)?.encodedPath
                    )
                )

              }

              // The bitmap is not held by this target, so nothing needs releasing when Glide
              // clears it.
              override fun onLoadCleared(placeholder: Drawable?) {}
            })
      } else {
        Glide.with(requireView().findViewById<RoundedImageView>(R.id.back).context)
            .asBitmap()
            .load(it)
            .into(requireView().findViewById(R.id.back))
      }
      // Set even when the image is still loading, so the title appears at once.
      requireView().findViewById<TextView>(R.id.toolbar_text).text = "Изображение"
    }
  }

  private fun handleSendText(intent: Intent) {
    intent.getStringExtra(Intent.EXTRA_TEXT)?.let {
      // matches() tests the whole string, so a message that is only a URL counts as a link, while
      // text that merely contains one is treated as plain text.
      if (PatternsCompat.WEB_URL.matcher(it).matches()) {
        requireView().findViewById<RoundedImageView>(R.id.back)
            .setImageResource(R.drawable.ic_link)
        requireView().findViewById<RoundedImageView>(R.id.back).borderWidth = 0f
        clipboardMgr.setPrimaryClip(ClipData.newPlainText("Link", it))
      } else {
        requireView().findViewById<RoundedImageView>(R.id.back)
            .setImageResource(R.drawable.ic_text)
        clipboardMgr.setPrimaryClip(ClipData.newPlainText("Text", it))
        requireView().findViewById<RoundedImageView>(R.id.back).borderWidth = 0f

      }
      // The toolbar shows the full shared text itself, not a fixed title as the media handlers do.
      requireView().findViewById<TextView>(R.id.toolbar_text).text = it
    }
  }

  override fun onDetailTask(task: TaskWithAttachments) {
    // Passes only the task id. Unlike ReceivingDataFragmentDirections.ToReportFragmentShare, no
    // shareMode argument is put in the bundle.
    findNavController().navigate(ToReport(task.task.id))
  }

  override fun exitFromSharing() {
    // Finishes the activity and removes its task from the recent-tasks list.
    requireActivity().finishAndRemoveTask()
  }

  /**
   * Uses the same action id as the share directions class but builds a bundle holding only
   * currentTaskId.
   */
  private data class ToReport(val currentTaskId: Int) : NavDirections {
    override fun getArguments() = Bundle().apply {
      putInt("currentTaskId", currentTaskId)
    }

    override fun getActionId() = R.id._to_reportFragmentShare
  }
}
