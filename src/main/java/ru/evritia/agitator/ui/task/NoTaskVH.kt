package ru.evritia.agitator.ui.task

import com.google.android.material.button.MaterialButton
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

/**
 * Exposes a single MaterialButton, looked up by R.id.button once a view is bound.
 */
class NoTaskVH : KotlinHolder() {
    val button: MaterialButton by bind(R.id.button)
}
