/*
 * Epoxy model for a link report item, bound to a ReportItemLinkVH from item_report_link. Its two
 * attributes, reportItem and listener, are set through chaining setters that call onMutation
 * before the write. The hash taken in addTo is checked again before and after each bind. equals
 * and hashCode include both attributes, so a change to either one is caught by the diff and by
 * those checks.
 */
package ru.evritia.agitator.ui.report;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;
import ru.evritia.agitator.data.model.ReportItem;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemReportLinkModel}.
 */
public class ItemReportLinkModel_ extends ItemReportLinkModel implements GeneratedModel<ReportItemLinkVH>, ItemReportLinkModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the hash code the two bind hooks compare against when debug validation is on.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final ReportItemLinkVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final ReportItemLinkVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemReportLinkModel_ reportItem(ReportItem reportItem) {
        onMutation();
        this.reportItem = reportItem;
        return this;
    }

    @Override
    public ItemReportLinkModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public ItemReportLinkModel_ id(CharSequence key) {
        super.id(key);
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
        // A null item matches only another null item. Two set items are compared with
        // ReportItem.equals.
        if (reportItem != null ? !reportItem.equals(that.reportItem) : that.reportItem != null) {
            return false;
        }
        // The listener is part of equality, so a listener that is not equal to the old one marks
        // the model as changed.
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // The fields are folded in a fixed order, reportItem then listener, with a null field
        // adding 0.
        result = 31 * result + (reportItem != null ? reportItem.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }
}
