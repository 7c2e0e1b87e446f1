/*
 * Epoxy model for one attachment row: a TaskAttachmentVH on item_task_attachment that carries the
 * AttachmentEntity, two callbacks (listener and share) and the shareEnable flag. Setters run
 * onMutation before writing, addTo records the hash, and the bind hooks throw if that hash has
 * changed. equals and hashCode cover all four attributes.
 */
package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;
import ru.evritia.agitator.data.local.entities.AttachmentEntity;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemTaskAttachmentModel}.
 */
public class ItemTaskAttachmentModel_ extends ItemTaskAttachmentModel implements GeneratedModel<TaskAttachmentVH>, ItemTaskAttachmentModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The hash captured here is what the pre-bind and post-bind checks compare with.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final TaskAttachmentVH object, final int position) {
        // Throws if an attribute changed between addTo and this bind.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final TaskAttachmentVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemTaskAttachmentModel_ attachment(AttachmentEntity attachment) {
        onMutation();
        this.attachment = attachment;
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ share(Function0<Unit> share) {
        onMutation();
        this.share = share;
        return this;
    }

    @Override
    public ItemTaskAttachmentModel_ shareEnable(boolean shareEnable) {
        onMutation();
        // shareEnable sits behind the superclass's getter and setter rather than a plain field, so
        // it is written and read through them.
        super.setShareEnable(shareEnable);
        return this;
    }

    /**
     * Reads the flag without the mutation check, so chained code can read it back.
     */
    public boolean shareEnable() {
        return super.getShareEnable();
    }

    @Override
    public ItemTaskAttachmentModel_ id(CharSequence key) {
        super.id(key);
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
        // Attachment equality decides whether a row is rebound. The two callbacks compare with
        // equals, so new instances that are not equal force a rebind.
        if (attachment != null ? !attachment.equals(that.attachment) : that.attachment != null) {
            return false;
        }
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        if (share != null ? !share.equals(that.share) : that.share != null) {
            return false;
        }
        // Example: two models equal in everything except this flag (true and false) are unequal,
        // and their hashes differ by 1 at the final step.
        if (getShareEnable() != that.getShareEnable()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (attachment != null ? attachment.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (share != null ? share.hashCode() : 0);
        result = 31 * result + (getShareEnable() ? 1 : 0);
        return result;
    }
}
