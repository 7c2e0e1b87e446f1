/*
 * Declares the fluent setter contract for the Epoxy model that shows a task card, bound through
 * TaskCardVH. Each method returns the builder itself so setters chain; the card takes a task
 * entity, a list of attachment entities and a click callback, alongside the shared Epoxy id,
 * layout, lifecycle and span options.
 */
package ru.evritia.agitator.ui.task;

import androidx.annotation.LayoutRes;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.AttachmentEntity;
import ru.evritia.agitator.data.local.entities.TaskEntity;

/**
 * A builder interface for generating {@link ru.evritia.agitator.ui.task.ItemTaskCardModel_}
 * instances.
 */
public interface ItemTaskCardModelBuilder {

    /**
     * Numeric id used by Epoxy diffing; it should stay stable for the same task across rebuilds.
     */
    ItemTaskCardModelBuilder id(long id);

    ItemTaskCardModelBuilder id(long id1, long id2);

    ItemTaskCardModelBuilder id(@org.jetbrains.annotations.Nullable CharSequence key);

    ItemTaskCardModelBuilder id(
            @org.jetbrains.annotations.Nullable CharSequence key, long id);

    /**
     * A first key followed by further nullable keys, all combined into one id.
     */
    ItemTaskCardModelBuilder id(
            @org.jetbrains.annotations.Nullable CharSequence key, @org.jetbrains.annotations.Nullable CharSequence... otherKeys);

    ItemTaskCardModelBuilder id(@org.jetbrains.annotations.Nullable Number... ids);

    /**
     * Set the layout for this model. You can use this when reusing models for different layouts.
     * The layout provided here will override the default layout for this model as defined in {@link
     * #getDefaultLayout()}.
     */
    ItemTaskCardModelBuilder layout(@LayoutRes int layoutRes);

    /**
     * Kotlin no-argument lambda returning Unit, so Kotlin callers can pass a plain lambda.
     */
    ItemTaskCardModelBuilder listener(Function0<Unit> listener);

    ItemTaskCardModelBuilder task(TaskEntity task);

    /**
     * Attachments arrive as their own list, separate from the task entity.
     */
    ItemTaskCardModelBuilder attachments(List<AttachmentEntity> attachments);

    /**
     * The listener receives the generated model and its TaskCardVH holder.
     */
    ItemTaskCardModelBuilder onBind(
            OnModelBoundListener<ItemTaskCardModel_, TaskCardVH> listener);

    ItemTaskCardModelBuilder onUnbind(
            OnModelUnboundListener<ItemTaskCardModel_, TaskCardVH> listener);

    ItemTaskCardModelBuilder onVisibilityChanged(
            OnModelVisibilityChangedListener<ItemTaskCardModel_, TaskCardVH>
                    listener);

    ItemTaskCardModelBuilder onVisibilityStateChanged(
            OnModelVisibilityStateChangedListener<ItemTaskCardModel_, TaskCardVH>
                    listener);

    /**
     * Nullable callback for overriding the span the card takes in a grid.
     */
    ItemTaskCardModelBuilder spanSizeOverride(
            @org.jetbrains.annotations.Nullable EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
