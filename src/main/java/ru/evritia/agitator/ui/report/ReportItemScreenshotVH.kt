package ru.evritia.agitator.ui.report

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.google.android.material.button.MaterialButton
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

/**
 * Holds the views of a screenshot report item: the add/clear button and the picture.
 */
class ReportItemScreenshotVH : KotlinHolder() {
    val button by bind<MaterialButton>(R.id.button)
    /**
     * glide below is created once per holder, from this view's context.
     */
    val image by bind<ImageView>(R.id.image)
    /**
     * Created on first use from the image's context.
     */
    val glide: RequestManager by lazy { Glide.with(image.context) }
}
