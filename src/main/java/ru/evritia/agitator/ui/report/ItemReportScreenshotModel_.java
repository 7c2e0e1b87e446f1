package ru.evritia.agitator.ui.report;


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
import ru.evritia.agitator.data.model.ReportItem;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemReportScreenshotModel}.
 */
public class ItemReportScreenshotModel_ extends ItemReportScreenshotModel implements GeneratedModel<ReportItemScreenshotVH>, ItemReportScreenshotModelBuilder {
    private OnModelBoundListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ReportItemScreenshotVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final ReportItemScreenshotVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemReportScreenshotModel_ onBind(OnModelBoundListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(ReportItemScreenshotVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemReportScreenshotModel_ onUnbind(OnModelUnboundListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ReportItemScreenshotVH object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemReportScreenshotModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ReportItemScreenshotVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemReportScreenshotModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ reportItem(ReportItem reportItem) {
        onMutation();
        this.reportItem = reportItem;
        return this;
    }

    public ReportItem reportItem() {
        return this.reportItem;
    }

    @Override
    public ItemReportScreenshotModel_ shareMode(boolean shareMode) {
        onMutation();
        super.setShareMode(shareMode);
        return this;
    }

    public boolean shareMode() {
        return super.getShareMode();
    }

    @Override
    public ItemReportScreenshotModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public Function0<Unit> listener() {
        return this.listener;
    }

    @Override
    public ItemReportScreenshotModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemReportScreenshotModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ReportItemScreenshotVH createNewHolder() {
        return new ReportItemScreenshotVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_report_screenshot;
    }

    @Override
    public ItemReportScreenshotModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.reportItem = null;
        super.setShareMode(false);
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemReportScreenshotModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemReportScreenshotModel_ that = (ItemReportScreenshotModel_) o;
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
        if (reportItem != null ? !reportItem.equals(that.reportItem) : that.reportItem != null) {
            return false;
        }
        if (getShareMode() != that.getShareMode()) {
            return false;
        }
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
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
        result = 31 * result + (reportItem != null ? reportItem.hashCode() : 0);
        result = 31 * result + (getShareMode() ? 1 : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemReportScreenshotModel_{"
                + "reportItem=" + reportItem
                + ", shareMode=" + getShareMode()
                + "}"
                + super.toString();
    }
}
