/*
 * Declares the fluent setter contract for the Epoxy model that shows one video attachment of a
 * task, bound through TaskAttachmentVideoVH. Every method returns the same builder type, so calls
 * can be chained in one expression before the model is handed to Epoxy.
 */
package ru.evritia.agitator.ui.task;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.AttachmentEntity;

/**
 * A builder interface for generating {@link ru.evritia.agitator.ui.task.ItemTaskAttachmentVideoModel_}
 * instances.
 */
public interface ItemTaskAttachmentVideoModelBuilder {

    /**
     * Epoxy compares models by this id when diffing, so it should stay stable for the same
     * attachment across rebuilds and differ between attachments in one list.
     */
    ItemTaskAttachmentVideoModelBuilder id(long id);

    /**
     * Two longs are folded into one model id, for when neither number alone is unique.
     */
    ItemTaskAttachmentVideoModelBuilder id(long id1, long id2);

    /**
     * A text key is hashed into the numeric id; the key may be null, per its annotation.
     */
    ItemTaskAttachmentVideoModelBuilder id(@org.jetbrains.annotations.Nullable CharSequence key);

    ItemTaskAttachmentVideoModelBuilder id(
            @org.jetbrains.annotations.Nullable CharSequence key, long id);

    ItemTaskAttachmentVideoModelBuilder id(
            @org.jetbrains.annotations.Nullable CharSequence key, @org.jetbrains.annotations.Nullable CharSequence... otherKeys);

    /**
     * Varargs form that accepts any mix of numbers, any of which may be null.
     */
    ItemTaskAttachmentVideoModelBuilder id(@org.jetbrains.annotations.Nullable Number... ids);

    /**
     * Set the layout for this model. You can use this when reusing models for different layouts.
     * The layout provided here will override the default layout for this model as defined in {@link
     * #getDefaultLayout()}.
     */
    ItemTaskAttachmentVideoModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * The attachment entity carries the data the bound view displays.
     */
    ItemTaskAttachmentVideoModelBuilder attachment(AttachmentEntity attachment);

    /**
     * Kotlin no-argument lambda returning Unit, so Kotlin callers can pass a plain lambda.
     */
    ItemTaskAttachmentVideoModelBuilder listener(Function0<Unit> listener);

    /**
     * Same callback shape as listener, kept as a separate slot.
     */
    ItemTaskAttachmentVideoModelBuilder share(Function0<Unit> share);

    /**
     * Plain boolean, so this setting has no null state.
     */
    ItemTaskAttachmentVideoModelBuilder shareEnable(boolean shareEnable);

    /**
     * The bind listener receives the generated model together with its TaskAttachmentVideoVH
     * holder.
     */
    ItemTaskAttachmentVideoModelBuilder onBind(
            OnModelBoundListener<ItemTaskAttachmentVideoModel_, TaskAttachmentVideoVH> listener);

    ItemTaskAttachmentVideoModelBuilder onUnbind(
            OnModelUnboundListener<ItemTaskAttachmentVideoModel_, TaskAttachmentVideoVH> listener);

    /**
     * Visibility callbacks are typed to the same model and holder pair as bind and unbind.
     */
    ItemTaskAttachmentVideoModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ItemTaskAttachmentVideoModel_, TaskAttachmentVideoVH>
                    listener);

    ItemTaskAttachmentVideoModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ItemTaskAttachmentVideoModel_, TaskAttachmentVideoVH>
                    listener);

    /**
     * Nullable callback that lets this model report its own span count in a grid layout.
     */
    ItemTaskAttachmentVideoModelBuilder spanSizeOverride(
            @org.jetbrains.annotations.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
