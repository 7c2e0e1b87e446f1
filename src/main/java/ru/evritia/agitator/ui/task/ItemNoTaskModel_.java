/*
 * Epoxy model bound to a NoTaskVH inflated from item_nothing unless layout() sets another. Callers
 * chain the setters, each of which runs onMutation first; addTo then registers the model and
 * records its hash. That hash is checked again around every bind, so attributes must stay fixed
 * once the model is added. Besides the click listener, it keeps four optional callbacks fired on
 * bind, unbind and visibility changes; equals and hashCode count only whether each callback is
 * set, not which one.
 */
package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemNoTaskModel}.
 */
public class ItemNoTaskModel_ extends ItemNoTaskModel implements GeneratedModel<NoTaskVH>, ItemNoTaskModelBuilder {
    /**
     * Called after each bind with this model, the holder and its position; null means no callback.
     */
    private OnModelBoundListener<ItemNoTaskModel_, NoTaskVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemNoTaskModel_, NoTaskVH> onModelUnboundListener_epoxyGeneratedModel;
    /**
     * Receives each visibility state Epoxy reports for the bound view; the visibility callbacks
     * fire only when visibility tracking is attached to the RecyclerView.
     */
    private OnModelVisibilityStateChangedListener<ItemNoTaskModel_, NoTaskVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    /**
     * Receives the visible percentages and pixel sizes of the bound view as they change.
     */
    private OnModelVisibilityChangedListener<ItemNoTaskModel_, NoTaskVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the hash at this point; handlePreBind and handlePostBind compare against it.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final NoTaskVH object, final int position) {
        // Throws ImmutableModelException if the hash now differs, that is, an attribute was set
        // between addTo and binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final NoTaskVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            // The bound callback runs before the check below, so a callback that changes this
            // model is reported as a change during bind.
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemNoTaskModel_ onBind(OnModelBoundListener<ItemNoTaskModel_, NoTaskVH> listener) {
        // Throws if the model is already in a controller; otherwise the new callback is kept.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(NoTaskVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemNoTaskModel_ onUnbind(OnModelUnboundListener<ItemNoTaskModel_, NoTaskVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, NoTaskVH object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            // Here the callback runs before the superclass, the reverse of the order in unbind.
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemNoTaskModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemNoTaskModel_, NoTaskVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, NoTaskVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemNoTaskModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemNoTaskModel_, NoTaskVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    /**
     * Sets the inherited click listener field. Equality compares it with equals, so replacing it
     * with an object that is not equal makes Epoxy's diff treat the row as changed and rebind it.
     */
    @Override
    public ItemNoTaskModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * Each id overload delegates to EpoxyModel and only narrows the return type, so a chain that
     * starts with id keeps access to the setters of this class.
     */
    @Override
    public ItemNoTaskModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemNoTaskModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemNoTaskModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemNoTaskModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemNoTaskModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemNoTaskModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Replaces item_nothing for this model. The layout also serves as its default view type, so it
     * must inflate views that NoTaskVH can bind.
     */
    @Override
    public ItemNoTaskModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * Only matters in a grid, where the callback chooses how many spans this row takes.
     */
    @Override
    public ItemNoTaskModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Creates one holder per inflated view; Epoxy reuses it across binds of models with the same
     * view type.
     */
    @Override
    protected NoTaskVH createNewHolder() {
        return new NoTaskVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_nothing;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemNoTaskModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemNoTaskModel_ that = (ItemNoTaskModel_) o;
        // These four checks compare presence only, so swapping one bound callback for another is
        // not a change that Epoxy diffs or validates.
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
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: with super hash h, only the bound callback set and no listener, the five steps
        // give 31^5·h + 31^4, with int overflow wrapping silently.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }
}
