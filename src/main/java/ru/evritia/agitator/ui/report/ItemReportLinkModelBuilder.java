package ru.evritia.agitator.ui.report;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.model.ReportItem;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemReportLinkModel}.
 */
public interface ItemReportLinkModelBuilder {
    ItemReportLinkModelBuilder id(long id);

    ItemReportLinkModelBuilder id(CharSequence key);

    ItemReportLinkModelBuilder id(long id1, long id2);

    ItemReportLinkModelBuilder id(CharSequence key, long id);

    ItemReportLinkModelBuilder id(CharSequence key, CharSequence... keys);

    ItemReportLinkModelBuilder id(Number... ids);

    ItemReportLinkModelBuilder onBind(OnModelBoundListener<ItemReportLinkModel_, ReportItemLinkVH> listener);

    ItemReportLinkModelBuilder onUnbind(OnModelUnboundListener<ItemReportLinkModel_, ReportItemLinkVH> listener);

    ItemReportLinkModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemReportLinkModel_, ReportItemLinkVH> listener);

    ItemReportLinkModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemReportLinkModel_, ReportItemLinkVH> listener);

    ItemReportLinkModelBuilder layout(int layoutRes);

    ItemReportLinkModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemReportLinkModelBuilder reportItem(ReportItem reportItem);

    ItemReportLinkModelBuilder listener(Function0<Unit> listener);
}
