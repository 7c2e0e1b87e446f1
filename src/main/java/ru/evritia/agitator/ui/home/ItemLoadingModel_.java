/*
 * An Epoxy model for the loading row. It uses the item_loading layout and a LoadingVH holder, and
 * it returns itself from id so calls chain through ItemLoadingModelBuilder.
 */
package ru.evritia.agitator.ui.home;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import ru.evritia.agitator.R;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemLoadingModel}.
 */
public class ItemLoadingModel_ extends ItemLoadingModel implements GeneratedModel<LoadingVH>, ItemLoadingModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Debug validation records the model's state when it is added, which the two bind hooks
        // compare against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final LoadingVH object, final int position) {
        // Both checks report an error when the model's state differs from what was recorded at add
        // time.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final LoadingVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemLoadingModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    protected LoadingVH createNewHolder() {
        return new LoadingVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_loading;
    }
}
