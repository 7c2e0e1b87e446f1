/*
 * Epoxy model for a section header: it looks up sectionName in a fixed table of social networks to
 * get the title and icon, tints the icon, and shows the status mark only when valid is true.
 */
package ru.evritia.agitator.ui.report

import android.view.View

import androidx.core.content.ContextCompat

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_report_header)
abstract class ItemHeaderModel : EpoxyModelWithHolder<HeaderVH>() {
    @EpoxyAttribute
    lateinit var sectionName: String

    @EpoxyAttribute
    lateinit var sectionIcon: String

    @EpoxyAttribute
    var valid = false

    /**
     * Maps a section key to its display title and icon drawable; several keys share the same icon.
     */
    val socials : MutableMap<String, Pair<String, Int>> = mutableMapOf(
            "other" to Pair("Другое", R.drawable.ic_vk),
            "vk" to Pair("Вконтакте", R.drawable.ic_vk),
            "facebook" to Pair("Фейсбук", R.drawable.ic_facebook),
            "instagram" to Pair("Инстаграм", R.drawable.ic_instagram),
            "odnoklassniki" to Pair("Одноклассники", R.drawable.ic_odnoklassniki),
            "telegram" to Pair("Телеграм", R.drawable.ic_odnoklassniki),
            "whatsapp" to Pair("WhatsApp", R.drawable.ic_odnoklassniki),
            "viber" to Pair("Viber", R.drawable.ic_odnoklassniki)
    )
    override fun bind(holder: HeaderVH) {
        // sectionName must be one of the map's keys, or the !! throws a NullPointerException
        // during bind.
        holder.name.text = socials[sectionName]!!.first
        holder.icon.setImageResource(socials[sectionName]!!.second)
        holder.icon.imageTintList = ContextCompat.getColorStateList(holder.icon.context, R.color.color_primary)
        holder.status.visibility = if (valid) View.VISIBLE else View.GONE
    }

    override fun unbind(holder: HeaderVH) {}
}
