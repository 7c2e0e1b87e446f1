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
import ru.evritia.agitator.data.local.entities.AttachmentEntity;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemTaskAttachmentModel}.
 */
public class ItemTaskAttachmentModel_ extends ItemTaskAttachmentModel implements GeneratedModel<TaskAttachmentVH>, ItemTaskAttachmentModelBuilder {
    private OnModelBoundListener<ItemTaskAttachmentModel_, TaskAttachmentVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemTaskAttachmentModel_, TaskAttachmentVH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ItemTaskAttachmentModel_, TaskAttachmentVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemTaskAttachmentModel_, TaskAttachmentVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final TaskAttachmentVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final TaskAttachmentVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemTaskAttachmentModel_ onBind(OnModelBoundListener<ItemTaskAttachmentModel_, TaskAttachmentVH> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(TaskAttachmentVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemTaskAttachmentModel_ onUnbind(OnModelUnboundListener<ItemTaskAttachmentModel_, TaskAttachmentVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, TaskAttachmentVH object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemTaskAttachmentModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemTaskAttachmentModel_, TaskAttachmentVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, TaskAttachmentVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemTaskAttachmentModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemTaskAttachmentModel_, TaskAttachmentVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ attachment(AttachmentEntity attachment) {
        onMutation();
        this.attachment = attachment;
        return this;
    }

    public AttachmentEntity attachment() {
        return this.attachment;
    }

    @Override
    public ItemTaskAttachmentModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public Function0<Unit> listener() {
        return this.listener;
    }

    @Override
    public ItemTaskAttachmentModel_ share(Function0<Unit> share) {
        onMutation();
        this.share = share;
        return this;
    }

    public Function0<Unit> share() {
        return this.share;
    }

    @Override
    public ItemTaskAttachmentModel_ shareEnable(boolean shareEnable) {
        onMutation();
        super.setShareEnable(shareEnable);
        return this;
    }

    public boolean shareEnable() {
        return super.getShareEnable();
    }

    @Override
    public ItemTaskAttachmentModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected TaskAttachmentVH createNewHolder() {
        return new TaskAttachmentVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_task_attachment;
    }

    @Override
    public ItemTaskAttachmentModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.attachment = null;
        this.listener = null;
        this.share = null;
        super.setShareEnable(false);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemTaskAttachmentModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemTaskAttachmentModel_ that = (ItemTaskAttachmentModel_) o;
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
        if (attachment != null ? !attachment.equals(that.attachment) : that.attachment != null) {
            return false;
        }
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        if (share != null ? !share.equals(that.share) : that.share != null) {
            return false;
        }
        if (getShareEnable() != that.getShareEnable()) {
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
        result = 31 * result + (attachment != null ? attachment.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (share != null ? share.hashCode() : 0);
        result = 31 * result + (getShareEnable() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemTaskAttachmentModel_{"
                + "attachment=" + attachment
                + ", shareEnable=" + getShareEnable()
                + "}"
                + super.toString();
    }
}
