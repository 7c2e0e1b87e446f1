// Stand-in for the Stfalcon image viewer (com.github.stfalcon:stfalcon-imageviewer), which no
// registry here serves: a full-screen dialog showing the first image through the caller's loader.
package com.stfalcon.imageviewer

import android.app.Dialog
import android.content.Context
import android.widget.ImageView
import com.stfalcon.imageviewer.loader.ImageLoader

class StfalconImageViewer<T> private constructor(private val dialog: Dialog) {

    fun dismiss() = dialog.dismiss()

    class Builder<T>(
        private val context: Context,
        private val images: List<T>,
        private val imageLoader: ImageLoader<T>
    ) {
        // The view is ignored here; the library animates the viewer open from it.
        fun withTransitionFrom(imageView: ImageView?): Builder<T> = this

        fun show(): StfalconImageViewer<T> {
            val imageView = ImageView(context)
            images.firstOrNull()?.let { imageLoader.loadImage(imageView, it) }
            val dialog = Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
            dialog.setContentView(imageView)
            imageView.setOnClickListener { dialog.dismiss() }
            dialog.show()
            return StfalconImageViewer(dialog)
        }
    }
}
