/*
 * Holder for the button row, giving the main button and the close button looked up by id through
 * KotlinHolder's bind delegate.
 */
package ru.evritia.agitator.ui.task

import com.google.android.material.button.MaterialButton
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class ButtonVH : KotlinHolder() {
    val button: MaterialButton by bind(R.id.button)
    val close: MaterialButton by bind(R.id.close)
}
