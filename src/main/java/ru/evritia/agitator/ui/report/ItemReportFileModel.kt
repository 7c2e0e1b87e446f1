/*
 * Epoxy model for a file row in a report, plus path helpers. bind keys everything off whether
 * reportItem.path is empty: an add icon when no file is set, a close icon in the accent color once
 * one is, with each click sent to listener. The row text is the path's last segment and the image
 * a drawable picked from the name.
 */
package ru.evritia.agitator.ui.report

import java.io.File

import androidx.core.content.ContextCompat

import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import ru.evritia.agitator.R
import ru.evritia.agitator.data.model.ReportItem

@EpoxyModelClass(layout = R.layout.item_report_file)
abstract class ItemReportFileModel: EpoxyModelWithHolder<ReportItemFileVH>() {
    @EpoxyAttribute
    lateinit var reportItem: ReportItem

    @EpoxyAttribute
    lateinit var listener: () -> Unit

    override fun bind(holder: ReportItemFileVH) {
        holder.button.setOnClickListener {
            listener.invoke()
        }
        if (reportItem.path.isNotEmpty()) {
            holder.button.icon = ContextCompat.getDrawable(holder.button.context, R.drawable.ic_close)
            holder.button.iconTint = ContextCompat.getColorStateList(holder.button.context, R.color.color_accent)
        } else {
            holder.button.icon = ContextCompat.getDrawable(holder.button.context, R.drawable.ic_add)
            holder.button.iconTint = ContextCompat.getColorStateList(holder.button.context, R.color.color_primary)
        }

        holder.text.text = if (reportItem.path.isNotEmpty()) getName(reportItem.path) else ""
        holder.image.setImageResource(getThumbForName(reportItem.path))
    }

    override fun unbind(holder: ReportItemFileVH) {
        if (reportItem.path.isNotEmpty()) {
            holder.glide.clear(holder.image)
            holder.image.setImageDrawable(null)
        }
    }
}

/**
 * Checks run in order on plain substrings, so "notes.txt.pdf" gets ic_doc and an empty path falls
 * through to ic_file.
 */
fun getThumbForName(name: String) : Int {
    if (name.contains(".doc") || name.contains(".txt"))
        return R.drawable.ic_doc
    else if (name.contains(".xls"))
        return R.drawable.ic_xls
    else if (name.contains(".pdf"))
        return R.drawable.ic_pdf
    else if (name.contains(".ppt"))
        return R.drawable.ic_ppt
    else
        return R.drawable.ic_file
}

/**
 * Returns the text after the last separator, e.g. "/a/b.pdf" gives "b.pdf"; with no separator past
 * the leading slash, "/x" gives "x" and "x" stays "x".
 */
fun getName(path: String): String {
    val index = path.lastIndexOf(File.separatorChar)
    val prefixLength = getPrefixLength(path)
    return if (index < prefixLength) path.substring(prefixLength) else path.substring(index + 1)
}

/**
 * Same scheme split at the last dot: "a/b.pdf" gives "pdf", while a dotless path comes back whole,
 * minus any leading slash.
 */
fun getExtension(path: String): String {
    val index = path.lastIndexOf(".")
    val prefixLength = getPrefixLength(path)
    return if (index < prefixLength) path.substring(prefixLength) else path.substring(index + 1)
}

// 1 for a path starting with '/', otherwise 0
fun getPrefixLength(path: String): Int {
    return if (path.isEmpty() || path[0] != '/') 0 else 1
}
