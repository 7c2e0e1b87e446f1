/*
 * Epoxy model for the report list's bottom row; the layout alone draws it, so bind and unbind do
 * nothing.
 */
package ru.evritia.agitator.ui.report

import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder

import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_report_bottom)
abstract class ItemBottomModel : EpoxyModelWithHolder<BottomVH>() {
    override fun bind(holder: BottomVH) {}

    override fun unbind(holder: BottomVH) {}
}
