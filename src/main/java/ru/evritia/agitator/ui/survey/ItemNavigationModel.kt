/*
 * Epoxy row with previous and next buttons: each button's click runs its own listener, and its
 * visibility follows the matching active flag.
 */
package ru.evritia.agitator.ui.survey

import androidx.core.view.isVisible
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import ru.evritia.agitator.R

@EpoxyModelClass(layout = R.layout.item_navigation)
abstract class ItemNavigationModel : EpoxyModelWithHolder<NavigationVH>() {

    @EpoxyAttribute
    lateinit var nextListener: () -> Unit

    @EpoxyAttribute
    lateinit var prevListener: () -> Unit

    @EpoxyAttribute
    var nextActive: Boolean = false

    @EpoxyAttribute
    var prevActive: Boolean = false

    override fun bind(holder: NavigationVH) {
        holder.next.setOnClickListener { nextListener.invoke() }
        // Setting isVisible to false makes the view GONE, so a hidden button gives up its space in
        // the layout.
        holder.next.isVisible = nextActive

        holder.prev.setOnClickListener { prevListener.invoke() }
        holder.prev.isVisible = prevActive
    }

}
