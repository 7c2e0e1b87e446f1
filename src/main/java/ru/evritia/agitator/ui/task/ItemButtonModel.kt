/*
 * Epoxy model for the task action row. The main button takes its label from textBtn and its clicks
 * go to listener. A second button that finishes the task appears only when showCloseTaskButton is
 * true.
 */
package ru.evritia.agitator.ui.task

import android.view.View
import androidx.annotation.ColorRes
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_button)
abstract class ItemButtonModel : EpoxyModelWithHolder<ButtonVH>() {

    @EpoxyAttribute lateinit var textBtn: String
    @EpoxyAttribute lateinit var listener: () -> Unit
    @EpoxyAttribute var showCloseTaskButton = false
    /**
     * This is read only inside the close button's click handler, which is attached only when
     * showCloseTaskButton is true.
     */
    @EpoxyAttribute lateinit var closeTaskListener: () -> Unit
    @EpoxyAttribute lateinit var reportCount: String
    @EpoxyAttribute @ColorRes var color: Int = R.color.white

    override fun bind(holder: ButtonVH) {
        val button = holder.button
        val close = holder.close
        button.setOnClickListener { listener.invoke() }
        button.text = textBtn
        close.visibility = if (showCloseTaskButton) View.VISIBLE else View.GONE

        // The caption and handler are set only when the button is shown. When the button is
        // hidden, a handler from an earlier bind stays attached, but the button cannot be tapped.
        if (showCloseTaskButton) {
            close.text = "Завершить задачу"
            close.setOnClickListener { closeTaskListener.invoke() }
        }
    }

    override fun unbind(holder: ButtonVH) {  }
}
