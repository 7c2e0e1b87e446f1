/*
 * Epoxy model for the report's bottom row, binding a BottomVH inflated from item_report_bottom. It
 * has no attributes beyond the id. It does not override equals or hashCode, so both comparison and
 * the state checked by the bind hooks come from the parent classes.
 */
package ru.evritia.agitator.ui.report;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import ru.evritia.agitator.R;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemBottomModel}.
 */
public class ItemBottomModel_ extends ItemBottomModel implements GeneratedModel<BottomVH>, ItemBottomModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the state that handlePreBind and handlePostBind later compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final BottomVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final BottomVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemBottomModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected BottomVH createNewHolder() {
        return new BottomVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_report_bottom;
    }
}
