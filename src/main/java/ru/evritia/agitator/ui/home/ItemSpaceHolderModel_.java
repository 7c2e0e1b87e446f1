/*
 * An Epoxy model for the spacer row using the item_space_holder layout and a SpaceHolderVH holder.
 * Its id comes from a CharSequence key, and the id setter returns the model for chaining.
 */
package ru.evritia.agitator.ui.home;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import ru.evritia.agitator.R;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemSpaceHolderModel}.
 */
public class ItemSpaceHolderModel_ extends ItemSpaceHolderModel implements GeneratedModel<SpaceHolderVH>, ItemSpaceHolderModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registering with debug validation lets the pre-bind and post-bind hooks check that the
        // model was not changed after being added.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final SpaceHolderVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final SpaceHolderVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemSpaceHolderModel_ id(CharSequence key) {
        // Epoxy turns the key into the numeric id it uses to match rows between builds.
        super.id(key);
        return this;
    }

    @Override
    protected SpaceHolderVH createNewHolder() {
        return new SpaceHolderVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_space_holder;
    }
}
