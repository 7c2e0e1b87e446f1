package ru.evritia.agitator.ui.home;


import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ru.evritia.agitator.R;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemSpaceHolderModel}.
 */
public class ItemSpaceHolderModel_ extends ItemSpaceHolderModel implements GeneratedModel<SpaceHolderVH>, ItemSpaceHolderModelBuilder {
    private OnModelBoundListener<ItemSpaceHolderModel_, SpaceHolderVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemSpaceHolderModel_, SpaceHolderVH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ItemSpaceHolderModel_, SpaceHolderVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemSpaceHolderModel_, SpaceHolderVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final SpaceHolderVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final SpaceHolderVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemSpaceHolderModel_ onBind(OnModelBoundListener<ItemSpaceHolderModel_, SpaceHolderVH> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(SpaceHolderVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemSpaceHolderModel_ onUnbind(OnModelUnboundListener<ItemSpaceHolderModel_, SpaceHolderVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, SpaceHolderVH object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemSpaceHolderModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemSpaceHolderModel_, SpaceHolderVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, SpaceHolderVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemSpaceHolderModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemSpaceHolderModel_, SpaceHolderVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemSpaceHolderModel_ hide() {
        super.hide();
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

    @Override
    public ItemSpaceHolderModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemSpaceHolderModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemSpaceHolderModel_ that = (ItemSpaceHolderModel_) o;
        // Epoxy's listeners count only by whether they are set.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemSpaceHolderModel_{"
                + "}"
                + super.toString();
    }
}
