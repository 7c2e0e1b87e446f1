/*
 * Defines a list item model for a button row that carries a click callback, a close-task callback,
 * button text, a report count, a color and a flag for showing the close-task button. Each
 * builder-style setter records the change through onMutation, stores the value and returns this so
 * calls can be chained. When the model is added to a controller, addWithDebugValidation keeps its
 * state so that handlePreBind and handlePostBind can check it was not changed afterwards, which
 * relies on hashCode covering every field. The bind, unbind and visibility callbacks pass events
 * on to listeners that were set through the builder.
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

public class ItemButtonModel_ extends ItemButtonModel implements GeneratedModel<ButtonVH>, ItemButtonModelBuilder {
    /**
     * The four lifecycle listeners set through the builder; each stays null until set and is
     * cleared by reset.
     */
    private OnModelBoundListener<ItemButtonModel_, ButtonVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemButtonModel_, ButtonVH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ItemButtonModel_, ButtonVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemButtonModel_, ButtonVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Runs after the parent has added the model, so the state recorded for later checks is the
        // state that was actually added.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ButtonVH object, final int position) {
        // Runs before the view is bound, so a model edited after being added fails here with this
        // message instead of showing stale content.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final ButtonVH object, int position) {
        // The bound listener runs before the check below, so any change it makes to the model is
        // caught in the same call.
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemButtonModel_ onBind(OnModelBoundListener<ItemButtonModel_, ButtonVH> listener) {
        // onMutation comes before the assignment so Epoxy can flag this change if the model is
        // already in a controller; every setter below follows this order.
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(ButtonVH object) {
        // The parent unbinds first, and the listener is then told about a view that is already
        // unbound.
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }

    }

    @Override
    public ItemButtonModel_ onUnbind(OnModelUnboundListener<ItemButtonModel_, ButtonVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ButtonVH object) {
        // The listener sees the new state before the parent's own handling of it.
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);

    }

    @Override
    public ItemButtonModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemButtonModel_, ButtonVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ButtonVH object) {
        // The listener receives the same four measurements, but in a different argument order from
        // this method's own parameters.
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);

    }

    @Override
    public ItemButtonModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemButtonModel_, ButtonVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemButtonModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    /**
     * Plain getter with no onMutation call, so reading never counts as a change.
     */
    public Function0<Unit> listener() {
        return this.listener;
    }

    @Override
    public ItemButtonModel_ closeTaskListener(Function0<Unit> closeTaskListener) {
        onMutation();
        this.closeTaskListener = closeTaskListener;
        return this;
    }

    public Function0<Unit> closeTaskListener() {
        return this.closeTaskListener;
    }

    @Override
    public ItemButtonModel_ textBtn(String textBtn) {
        onMutation();
        this.textBtn = textBtn;
        return this;
    }

    public String textBtn() {
        return this.textBtn;
    }

    @Override
    public ItemButtonModel_ reportCount(String reportCount) {
        onMutation();
        this.reportCount = reportCount;
        return this;
    }

    public String reportCount() {
        return this.reportCount;
    }

    @Override
    public ItemButtonModel_ color(int color) {
        onMutation();
        // Color and the close-button flag go through the parent's accessors rather than a field in
        // this class, and equals, hashCode and toString read them back the same way.
        super.setColor(color);
        return this;
    }

    public int color() {
        return super.getColor();
    }

    @Override
    public ItemButtonModel_ showCloseTaskButton(boolean showCloseTaskButton) {
        onMutation();
        super.setShowCloseTaskButton(showCloseTaskButton);
        return this;
    }

    public boolean showCloseTaskButton() {
        return super.getShowCloseTaskButton();
    }

    /**
     * The id, layout, span and show/hide overrides below only delegate to the parent and narrow
     * the return type, so chained calls keep this model's own setters.
     */
    @Override
    public ItemButtonModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemButtonModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemButtonModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemButtonModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemButtonModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemButtonModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ItemButtonModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ItemButtonModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ItemButtonModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ItemButtonModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemButtonModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ButtonVH createNewHolder() {
        return new ButtonVH();
    }

    @Override
    public ItemButtonModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.listener = null;
        this.closeTaskListener = null;
        this.textBtn = null;
        this.reportCount = null;
        super.setColor(0);
        super.setShowCloseTaskButton(false);
        super.reset();
        return this;
    }

    /**
     * Lifecycle listeners count only by whether they are set, while the two callbacks count
     * through their own equals, so two models holding different callback instances compare unequal
     * even when text, count, color and flag match.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ItemButtonModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemButtonModel_ that = (ItemButtonModel_) o;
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
        if (closeTaskListener != null ? !closeTaskListener.equals(that.closeTaskListener) : that.closeTaskListener != null) {
            return false;
        }
        if (textBtn != null ? !textBtn.equals(that.textBtn) : that.textBtn != null) {
            return false;
        }
        if (reportCount != null ? !reportCount.equals(that.reportCount) : that.reportCount != null) {
            return false;
        }
        if (getColor() != that.getColor()) {
            return false;
        }
        if (getShowCloseTaskButton() != that.getShowCloseTaskButton()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each set lifecycle listener adds only a 1, matching equals; for example, from a parent
        // hash h, a set bound listener and a null unbound listener give 31 × (31 × h + 1) + 0 =
        // 961h + 31.
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        result = 31 * result + (closeTaskListener != null ? closeTaskListener.hashCode() : 0);
        result = 31 * result + (textBtn != null ? textBtn.hashCode() : 0);
        result = 31 * result + (reportCount != null ? reportCount.hashCode() : 0);
        // Color goes in as its raw int value and the flag as 1 or 0, so any change to either field
        // changes the hash that the bind checks compare.
        result = 31 * result + getColor();
        result = 31 * result + (getShowCloseTaskButton() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        // Lists the text, count, color and flag but leaves out the listeners and callbacks, and
        // then appends the parent's own string.
        return "ItemButtonModel_{" +
                "textBtn=" + textBtn +
                ", reportCount=" + reportCount +
                ", color=" + getColor() +
                ", showCloseTaskButton=" + getShowCloseTaskButton() +
                "}" + super.toString();
    }

    @Override
    protected int getDefaultLayout() {
        // Used when no layout has been set through layout(int); a value passed there takes the
        // place of this default.
        return R.layout.item_button;
    }
}
