package ru.evritia.agitator.ui.survey;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface for {@link ItemAnswerModel}
 */
public interface ItemAnswerModelBuilder {

    /**
     * Set the id of the model from a key.
     *
     * @param key the key to be used as the id of the model
     */
    ItemAnswerModelBuilder id(
            CharSequence key);

    /**
     * Set the id of the model from a list of keys.
     *
     * @param keys the keys to be used to generate an id
     */
    ItemAnswerModelBuilder id(
            CharSequence key,
            CharSequence... keys);

    /**
     * Set the id of the model from a key and a secondary number.
     *
     * @param key the key to be used to generate an id
     */
    ItemAnswerModelBuilder id(
            CharSequence key, long secondaryKey);

    /**
     * Set the id of the model from two numbers.
     */
    ItemAnswerModelBuilder id(
            long key, long secondaryKey);

    /**
     * Set the id of the model from a list of numbers.
     */
    ItemAnswerModelBuilder id(
            Number... keys);

    /**
     * Set the id of the model.
     */
    ItemAnswerModelBuilder id(
            long key);

    /**
     * Set a layout resource to be used for this model.
     */
    ItemAnswerModelBuilder layout(
            int layoutRes);

    /**
     * Specifies an onBind listener for this model. The listener will only be called the model is
     * bound to a new view, not as the view is rebound to different data. The view object being bound
     * is passed to you in the callback. This allows you to cast the view to a more specific type
     * if you are not creating views using view binding.
     * <p>
     * Set to null to remove the previous listener.
     */
    ItemAnswerModelBuilder onBind(
            OnModelBoundListener<ItemAnswerModel_, AnswerVH> onModelBoundListener);

    /**
     * Specifies an onUnbind listener for this model. This is called when this model is unbound from a
     * view. The view object being unbounded is passed to you in the callback. This allows you to
     * cast the view to a more specific type if you are not creating views using view binding.
     * <p>
     * Set to null to remove the previous listener.
     */
    ItemAnswerModelBuilder onUnbind(
            OnModelUnboundListener<ItemAnswerModel_, AnswerVH> onModelUnboundListener);

    /**
     * Specifies an onVisibilityChanged listener for this model. The listener will be called whenever
     * the model and view become more or less visible on screen.
     * <p>
     * Set to null to remove the previous listener.
     * <p>
     * Typically this is used for visibility tracking or loading more content.
     */
    ItemAnswerModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ItemAnswerModel_, AnswerVH> onModelVisibilityChangedListener);

    /**
     * Specifies an onVisibilityStateChanged listener for this model. The listener will be called
     * whenever the model and view's visibility state changes.
     * <p>
     * Set to null to remove the previous listener.
     * <p>
     * Typically this is used for visibility tracking or loading more content.
     */
    ItemAnswerModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ItemAnswerModel_, AnswerVH> onModelVisibilityStateChangedListener);

    /**
     * @see ItemAnswerModel#text
     */
    ItemAnswerModelBuilder text(
            String text);

    /**
     * @see ItemAnswerModel#selected
     */
    ItemAnswerModelBuilder selected(
            boolean selected);

    /**
     * @see ItemAnswerModel#listener
     */
    ItemAnswerModelBuilder listener(
            Function0<Unit> listener);

    /**
     * Add a span size override callback. You only need to override this if you are using the model
     * with an EpoxyModelGroup.
     */
    ItemAnswerModelBuilder spanSizeOverride(
            EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
