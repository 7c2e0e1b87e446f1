/*
 * Holder for a loading row, exposing the `R.id.progress` bar through the `bind` delegate of
 * `KotlinHolder`.
 */
package ru.evritia.agitator.ui.home

import android.widget.ProgressBar
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class LoadingVH : KotlinHolder() {
    val progress: ProgressBar by bind(R.id.progress)
}
