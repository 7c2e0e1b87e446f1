/*
 * View holder for a report section header, holding the name text, the section icon and the status
 * image from the inflated layout.
 */
package ru.evritia.agitator.ui.report

import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager

import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class HeaderVH : KotlinHolder() {
    val name: TextView by bind(R.id.section_name)
    val icon: ImageView by bind(R.id.section_icon)
    val status: ImageView by bind(R.id.status)
    /**
     * The Glide request manager is made on first access, from the icon view's context.
     */
    val glide: RequestManager by lazy {
        Glide.with(icon.context)
    }
}
