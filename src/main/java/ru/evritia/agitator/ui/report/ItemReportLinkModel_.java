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
 * Hand-written stand-in for the class Epoxy generates from {@link ItemReportLinkModel}.
 */
public class ItemReportLinkModel_ extends ItemReportLinkModel implements GeneratedModel<ReportItemLinkVH>, ItemReportLinkModelBuilder {
    private OnModelBoundListener<ItemReportLinkModel_, ReportItemLinkVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemReportLinkModel_, ReportItemLinkVH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ItemReportLinkModel_, ReportItemLinkVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemReportLinkModel_, ReportItemLinkVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ReportItemLinkVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final ReportItemLinkVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemReportLinkModel_ onBind(OnModelBoundListener<ItemReportLinkModel_, ReportItemLinkVH> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(ReportItemLinkVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemReportLinkModel_ onUnbind(OnModelUnboundListener<ItemReportLinkModel_, ReportItemLinkVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ReportItemLinkVH object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemReportLinkModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemReportLinkModel_, ReportItemLinkVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ReportItemLinkVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemReportLinkModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemReportLinkModel_, ReportItemLinkVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemReportLinkModel_ reportItem(ReportItem reportItem) {
        onMutation();
        this.reportItem = reportItem;
        return this;
    }

    public ReportItem reportItem() {
        return this.reportItem;
    }

    @Override
    public ItemReportLinkModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public Function0<Unit> listener() {
        return this.listener;
    }

    @Override
    public ItemReportLinkModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemReportLinkModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemReportLinkModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemReportLinkModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemReportLinkModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemReportLinkModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ItemReportLinkModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ItemReportLinkModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ItemReportLinkModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ItemReportLinkModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemReportLinkModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ReportItemLinkVH createNewHolder() {
        return new ReportItemLinkVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_report_link;
    }

    @Override
    public ItemReportLinkModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.reportItem = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemReportLinkModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemReportLinkModel_ that = (ItemReportLinkModel_) o;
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
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemReportLinkModel_{"
                + "reportItem=" + reportItem
                + "}"
                + super.toString();
    }
}
