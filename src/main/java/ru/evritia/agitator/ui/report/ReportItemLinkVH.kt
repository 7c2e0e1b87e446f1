/*
 * Holds a link report row's views, bound by resource id: the text value and the clear button.
 */
package ru.evritia.agitator.ui.report

import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ru.evritia.agitator.R
import ru.evritia.agitator.utils.KotlinHolder

class ReportItemLinkVH : KotlinHolder() {
    val value by bind<TextView>(R.id.text)
    val button by bind<MaterialButton>(R.id.clear)
}
