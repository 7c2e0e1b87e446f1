package ru.evritia.agitator.ui.report;


import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import ru.evritia.agitator.R;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemHeaderModel}.
 */
public class ItemHeaderModel_ extends ItemHeaderModel implements GeneratedModel<HeaderVH>, ItemHeaderModelBuilder {
    private OnModelBoundListener<ItemHeaderModel_, HeaderVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemHeaderModel_, HeaderVH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ItemHeaderModel_, HeaderVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemHeaderModel_, HeaderVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final HeaderVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final HeaderVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemHeaderModel_ onBind(OnModelBoundListener<ItemHeaderModel_, HeaderVH> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(HeaderVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemHeaderModel_ onUnbind(OnModelUnboundListener<ItemHeaderModel_, HeaderVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HeaderVH object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemHeaderModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemHeaderModel_, HeaderVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HeaderVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemHeaderModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemHeaderModel_, HeaderVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemHeaderModel_ sectionName(String sectionName) {
        onMutation();
        this.sectionName = sectionName;
        return this;
    }

    public String sectionName() {
        return this.sectionName;
    }

    @Override
    public ItemHeaderModel_ sectionIcon(String sectionIcon) {
        onMutation();
        this.sectionIcon = sectionIcon;
        return this;
    }

    public String sectionIcon() {
        return this.sectionIcon;
    }

    @Override
    public ItemHeaderModel_ valid(boolean valid) {
        onMutation();
        super.setValid(valid);
        return this;
    }

    public boolean valid() {
        return super.getValid();
    }

    @Override
    public ItemHeaderModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemHeaderModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemHeaderModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemHeaderModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemHeaderModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemHeaderModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ItemHeaderModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ItemHeaderModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ItemHeaderModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ItemHeaderModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemHeaderModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected HeaderVH createNewHolder() {
        return new HeaderVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_report_header;
    }

    @Override
    public ItemHeaderModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.sectionName = null;
        this.sectionIcon = null;
        super.setValid(false);
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemHeaderModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemHeaderModel_ that = (ItemHeaderModel_) o;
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
        if (sectionName != null ? !sectionName.equals(that.sectionName) : that.sectionName != null) {
            return false;
        }
        if (sectionIcon != null ? !sectionIcon.equals(that.sectionIcon) : that.sectionIcon != null) {
            return false;
        }
        if (getValid() != that.getValid()) {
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
        result = 31 * result + (sectionName != null ? sectionName.hashCode() : 0);
        result = 31 * result + (sectionIcon != null ? sectionIcon.hashCode() : 0);
        result = 31 * result + (getValid() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemHeaderModel_{"
                + "sectionName=" + sectionName
                + ", sectionIcon=" + sectionIcon
                + ", valid=" + getValid()
                + "}"
                + super.toString();
    }
}
