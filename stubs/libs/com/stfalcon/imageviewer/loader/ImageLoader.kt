// Stand-in for the Stfalcon image viewer's loader interface (com.github.stfalcon:stfalcon-imageviewer),
// which no registry here serves.
package com.stfalcon.imageviewer.loader

import android.widget.ImageView

fun interface ImageLoader<T> {
    fun loadImage(imageView: ImageView, image: T)
}
