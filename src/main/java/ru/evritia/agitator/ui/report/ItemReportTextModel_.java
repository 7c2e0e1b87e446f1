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
 * Hand-written stand-in for the class Epoxy generates from {@link ItemReportTextModel}.
 */
public class ItemReportTextModel_ extends ItemReportTextModel implements GeneratedModel<ReportItemTextVH>, ItemReportTextModelBuilder {
    private OnModelBoundListener<ItemReportTextModel_, ReportItemTextVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemReportTextModel_, ReportItemTextVH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ItemReportTextModel_, ReportItemTextVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemReportTextModel_, ReportItemTextVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ReportItemTextVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final ReportItemTextVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemReportTextModel_ onBind(OnModelBoundListener<ItemReportTextModel_, ReportItemTextVH> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(ReportItemTextVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemReportTextModel_ onUnbind(OnModelUnboundListener<ItemReportTextModel_, ReportItemTextVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ReportItemTextVH object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemReportTextModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemReportTextModel_, ReportItemTextVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ReportItemTextVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemReportTextModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemReportTextModel_, ReportItemTextVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemReportTextModel_ reportItem(ReportItem reportItem) {
        onMutation();
        this.reportItem = reportItem;
        return this;
    }

    public ReportItem reportItem() {
        return this.reportItem;
    }

    @Override
    public ItemReportTextModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public Function0<Unit> listener() {
        return this.listener;
    }

    @Override
    public ItemReportTextModel_ cardListener(Function0<Unit> cardListener) {
        onMutation();
        this.cardListener = cardListener;
        return this;
    }

    public Function0<Unit> cardListener() {
        return this.cardListener;
    }

    @Override
    public ItemReportTextModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemReportTextModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public ItemReportTextModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemReportTextModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemReportTextModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemReportTextModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ItemReportTextModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ItemReportTextModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ItemReportTextModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ItemReportTextModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemReportTextModel_ hide() {
        super.hide();
        return this;
    }

    @Override
    protected ReportItemTextVH createNewHolder() {
        return new ReportItemTextVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_report_text;
    }

    @Override
    public ItemReportTextModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.reportItem = null;
        this.listener = null;
        this.cardListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemReportTextModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemReportTextModel_ that = (ItemReportTextModel_) o;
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
        if (cardListener != null ? !cardListener.equals(that.cardListener) : that.cardListener != null) {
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
        result = 31 * result + (cardListener != null ? cardListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemReportTextModel_{"
                + "reportItem=" + reportItem
                + "}"
                + super.toString();
    }
}
