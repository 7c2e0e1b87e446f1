/*
 * Epoxy model for a task card: a TaskCardVH inflated from item_task_card and fed with a
 * TaskEntity, its attachment list and a click listener. Setters run onMutation and return this
 * class for chaining; addTo registers the model and records its hashCode, which handlePreBind and
 * handlePostBind check again. It also keeps four optional bind, unbind and visibility callbacks.
 * equals, which drives Epoxy's diff, compares task, listener and attachments by value, and those
 * callbacks only by whether they are set.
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

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;
import ru.evritia.agitator.data.local.entities.AttachmentEntity;
import ru.evritia.agitator.data.local.entities.TaskEntity;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemTaskCardModel}.
 */
public class ItemTaskCardModel_ extends ItemTaskCardModel implements GeneratedModel<TaskCardVH>, ItemTaskCardModelBuilder {
    /**
     * Invoked after binding with this model, the holder and the adapter position, ahead of the
     * post-bind check.
     */
    private OnModelBoundListener<ItemTaskCardModel_, TaskCardVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemTaskCardModel_, TaskCardVH> onModelUnboundListener_epoxyGeneratedModel;
    /**
     * Gets Epoxy's visibility state codes for the card; like the next field, it is called only
     * when visibility tracking is attached to the list.
     */
    private OnModelVisibilityStateChangedListener<ItemTaskCardModel_, TaskCardVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemTaskCardModel_, TaskCardVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Must come after super.addTo. It records the hash that later bind checks compare with,
        // and rejects adding the same model twice to one controller.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final TaskCardVH object, final int position) {
        // Fails when task, listener, attachments or a callback's presence changed after addTo,
        // since any of them alters hashCode.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final TaskCardVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        // Checked after the bound callback, so changes that callback makes to this model are
        // caught.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemTaskCardModel_ onBind(OnModelBoundListener<ItemTaskCardModel_, TaskCardVH> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(TaskCardVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemTaskCardModel_ onUnbind(OnModelUnboundListener<ItemTaskCardModel_, TaskCardVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TaskCardVH object) {
        // The callback learns of the new state before the superclass does.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemTaskCardModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemTaskCardModel_, TaskCardVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TaskCardVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemTaskCardModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemTaskCardModel_, TaskCardVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemTaskCardModel_ task(TaskEntity task) {
        onMutation();
        this.task = task;
        return this;
    }

    @Override
    public ItemTaskCardModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public ItemTaskCardModel_ attachments(List<AttachmentEntity> attachments) {
        onMutation();
        this.attachments = attachments;
        return this;
    }

    /**
     * The id overloads only narrow the return type; EpoxyModel turns each set of arguments into
     * the single long id the adapter uses.
     */
    @Override
    public ItemTaskCardModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemTaskCardModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemTaskCardModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemTaskCardModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemTaskCardModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemTaskCardModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    /**
     * Replaces item_task_card. The layout doubles as the view type, so it must suit TaskCardVH.
     */
    @Override
    public ItemTaskCardModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    /**
     * Consulted only in a grid layout, to pick the row's span count.
     */
    @Override
    public ItemTaskCardModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    protected TaskCardVH createNewHolder() {
        return new TaskCardVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_task_card;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemTaskCardModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemTaskCardModel_ that = (ItemTaskCardModel_) o;
        // Callbacks count only as set or unset, so replacing one with another instance leaves the
        // model equal.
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
        // task and attachments rely on their own equals; a mismatch makes the diff rebind the
        // card.
        if (task != null ? !task.equals(that.task) : that.task != null) {
            return false;
        }
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        if (attachments != null ? !attachments.equals(that.attachments) : that.attachments != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Worked example: with all four callbacks set, task, listener and attachments null, and a
        // super hash of 0, the steps give 1, 32, 993, 30784, then 954304, 29583424 and 917086144.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (task != null ? task.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (attachments != null ? attachments.hashCode() : 0);
        return result;
    }
}
