/*
 * Holds a file report row's icon, name and button, each bound by resource id through KotlinHolder,
 * plus a Glide manager built on first use from the icon's context.
 */
package ru.evritia.agitator.ui.report

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class ReportItemFileVH : KotlinHolder() {
    val image by bind<ImageView>(R.id.file_type_icon)
    val text by bind<TextView>(R.id.file_name)
    val button by bind<MaterialButton>(R.id.button)
    val glide by lazy { Glide.with(image.context) }

}
