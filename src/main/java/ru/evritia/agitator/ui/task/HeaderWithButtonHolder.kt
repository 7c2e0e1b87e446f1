/*
 * Holder for the attachment header row, giving its title text and action button looked up by id
 * through KotlinHolder's bind delegate.
 */
package ru.evritia.agitator.ui.task

import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class HeaderWithButtonHolder : KotlinHolder() {
    val text: TextView by bind(R.id.text)
    val button: MaterialButton by bind(R.id.button)
}
