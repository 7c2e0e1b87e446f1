package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemButtonModel}.
 */
public interface ItemButtonModelBuilder {
    /**
     * Each id overload returns this builder, so calls chain; a model's id is what the list diff
     * uses to tell it apart from other models.
     */
    ItemButtonModelBuilder id(long id);

    ItemButtonModelBuilder id(CharSequence key);

    ItemButtonModelBuilder id(long id1, long id2);

    ItemButtonModelBuilder id(CharSequence key, long id);

    /**
     * @param keys Other keys that will be used in conjunction with {@code key} to identify this model.
     */
    ItemButtonModelBuilder id(CharSequence key, CharSequence... keys);

    /**
     * Every number in the array contributes to the id, so the same values in a different order are
     * taken as separate arguments to the id computation.
     */
    ItemButtonModelBuilder id(Number... ids);

    /**
     * Set an observer to be notified when view binding and bind status changes for this model.
     */
    ItemButtonModelBuilder onBind(OnModelBoundListener<ItemButtonModel_, ButtonVH> listener);

    /**
     * Set an observer to be notified when view unbinding and unbind status changes for this model.
     */
    ItemButtonModelBuilder onUnbind(OnModelUnboundListener<ItemButtonModel_, ButtonVH> listener);

    /**
     * Set an observer to be notified when the model's visibility state changes.
     */
    ItemButtonModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemButtonModel_, ButtonVH> listener);

    /**
     * Set an observer to be notified when the model's visibility changes. This will be called if it
     * becomes visible/invisible on screen, or if the amount visible changed.
     */
    ItemButtonModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemButtonModel_, ButtonVH> listener);

    /**
     * The layout resource that should be inflated for a view that will be used for this model
     */
    ItemButtonModelBuilder layout(int layoutRes);

    /**
     * Overrides the span size of this model in a grid.
     */
    ItemButtonModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    /**
     * Runs when the button is pressed; the value takes part in equals, so passing a new lambda on
     * every build makes the model look changed.
     */
    ItemButtonModelBuilder listener(Function0<Unit> listener);

    /**
     * Takes part in equals and hashCode just as listener does, so a fresh lambda per build counts
     * as a change of model.
     */
    ItemButtonModelBuilder closeTaskListener(Function0<Unit> closeTaskListener);

    ItemButtonModelBuilder textBtn(String textBtn);

    ItemButtonModelBuilder reportCount(String reportCount);

    /**
     * Stored through the base class setter; zero is what reset leaves behind.
     */
    ItemButtonModelBuilder color(int color);

    ItemButtonModelBuilder showCloseTaskButton(boolean showCloseTaskButton);
}
