package ru.evritia.agitator.ui.survey;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface for {@link ItemNavigationModel}
 */
public interface ItemNavigationModelBuilder {

    /**
     * Set the id of the model from a key.
     *
     * @param key the key to be used as the id of the model
     */
    ItemNavigationModelBuilder id(
            CharSequence key);

    /**
     * Set the id of the model from a list of keys.
     *
     * @param keys the keys to be used to generate an id
     */
    ItemNavigationModelBuilder id(
            CharSequence key,
            CharSequence... keys);

    /**
     * Set the id of the model from a key and a secondary number.
     *
     * @param key the key to be used to generate an id
     */
    ItemNavigationModelBuilder id(
            CharSequence key, long secondaryKey);

    /**
     * Set the id of the model from two numbers.
     */
    ItemNavigationModelBuilder id(
            long key, long secondaryKey);

    /**
     * Set the id of the model from a list of numbers.
     */
    ItemNavigationModelBuilder id(
            Number... keys);

    /**
     * Set the id of the model.
     */
    ItemNavigationModelBuilder id(
            long key);

    /**
     * Set a layout resource to be used for this model.
     */
    ItemNavigationModelBuilder layout(
            int layoutRes);

    /**
     * Specifies an onBind listener for this model. The listener will only be called the model is
     * bound to a new view, not as the view is rebound to different data. The view object being bound
     * is passed to you in the callback. This allows you to cast the view to a more specific type
     * if you are not creating views using view binding.
     * <p>
     * Set to null to remove the previous listener.
     */
    ItemNavigationModelBuilder onBind(
            OnModelBoundListener<ItemNavigationModel_, NavigationVH> onModelBoundListener);

    /**
     * Specifies an onUnbind listener for this model. This is called when this model is unbound from a
     * view. The view object being unbounded is passed to you in the callback. This allows you to
     * cast the view to a more specific type if you are not creating views using view binding.
     * <p>
     * Set to null to remove the previous listener.
     */
    ItemNavigationModelBuilder onUnbind(
            OnModelUnboundListener<ItemNavigationModel_, NavigationVH> onModelUnboundListener);

    /**
     * Specifies an onVisibilityChanged listener for this model. The listener will be called whenever
     * the model and view become more or less visible on screen.
     * <p>
     * Set to null to remove the previous listener.
     * <p>
     * Typically this is used for visibility tracking or loading more content.
     */
    ItemNavigationModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ItemNavigationModel_, NavigationVH> onModelVisibilityChangedListener);

    /**
     * Specifies an onVisibilityStateChanged listener for this model. The listener will be called
     * whenever the model and view's visibility state changes.
     * <p>
     * Set to null to remove the previous listener.
     * <p>
     * Typically this is used for visibility tracking or loading more content.
     */
    ItemNavigationModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ItemNavigationModel_, NavigationVH> onModelVisibilityStateChangedListener);

    /**
     * @see ItemNavigationModel#prevActive
     */
    ItemNavigationModelBuilder prevActive(
            boolean prevActive);

    /**
     * @see ItemNavigationModel#nextActive
     */
    ItemNavigationModelBuilder nextActive(
            boolean nextActive);

    /**
     * @see ItemNavigationModel#prevListener
     */
    ItemNavigationModelBuilder prevListener(
            Function0<Unit> prevListener);

    /**
     * @see ItemNavigationModel#nextListener
     */
    ItemNavigationModelBuilder nextListener(
            Function0<Unit> nextListener);

    /**
     * Add a span size override callback. You only need to override this if you are using the model
     * with an EpoxyModelGroup.
     */
    ItemNavigationModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
