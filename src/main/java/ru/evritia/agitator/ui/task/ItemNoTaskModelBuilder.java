package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemNoTaskModel}.
 */
public interface ItemNoTaskModelBuilder {
    /**
     * Every id overload returns the builder so calls can be chained; the id is how diffing matches
     * this model between rebuilds.
     */
    ItemNoTaskModelBuilder id(long id);

    ItemNoTaskModelBuilder id(CharSequence key);

    ItemNoTaskModelBuilder id(long id1, long id2);

    ItemNoTaskModelBuilder id(CharSequence key, long id);

    /**
     * @param keys Other keys that will be used in conjunction with {@code key} to identify this model.
     */
    ItemNoTaskModelBuilder id(CharSequence key, CharSequence... keys);

    /**
     * All numbers in the array feed into the id, and their order is part of it.
     */
    ItemNoTaskModelBuilder id(Number... ids);

    /**
     * Set an observer to be notified when view binding and bind status changes for this model.
     */
    ItemNoTaskModelBuilder onBind(OnModelBoundListener<ItemNoTaskModel_, NoTaskVH> listener);

    /**
     * Set an observer to be notified when view unbinding and unbind status changes for this model.
     */
    ItemNoTaskModelBuilder onUnbind(OnModelUnboundListener<ItemNoTaskModel_, NoTaskVH> listener);

    /**
     * Set an observer to be notified when the model's visibility state changes.
     */
    ItemNoTaskModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemNoTaskModel_, NoTaskVH> listener);

    /**
     * Set an observer to be notified when the model's visibility changes. This will be called if it
     * becomes visible/invisible on screen, or if the amount visible changed.
     */
    ItemNoTaskModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemNoTaskModel_, NoTaskVH> listener);

    /**
     * The layout resource that should be inflated for a view that will be used for this model
     */
    ItemNoTaskModelBuilder layout(int layoutRes);

    /**
     * Overrides the span size of this model in a grid.
     */
    ItemNoTaskModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * The only property of this model; the implementing model most likely compares it the way the
     * button model compares its own listener, so a new lambda per build would read as a change.
     */
    ItemNoTaskModelBuilder listener(Function0<Unit> listener);
}
