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
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemReportFileModel}.
 */
public interface ItemReportFileModelBuilder {
    ItemReportFileModelBuilder id(long id);

    ItemReportFileModelBuilder id(CharSequence key);

    ItemReportFileModelBuilder id(long id1, long id2);

    ItemReportFileModelBuilder id(CharSequence key, long id);

    ItemReportFileModelBuilder id(CharSequence key, CharSequence... keys);

    ItemReportFileModelBuilder id(Number... ids);

    ItemReportFileModelBuilder onBind(OnModelBoundListener<ItemReportFileModel_, ReportItemFileVH> listener);

    ItemReportFileModelBuilder onUnbind(OnModelUnboundListener<ItemReportFileModel_, ReportItemFileVH> listener);

    ItemReportFileModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemReportFileModel_, ReportItemFileVH> listener);

    ItemReportFileModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemReportFileModel_, ReportItemFileVH> listener);

    ItemReportFileModelBuilder layout(int layoutRes);

    ItemReportFileModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemReportFileModelBuilder reportItem(ReportItem reportItem);

    ItemReportFileModelBuilder listener(Function0<Unit> listener);
}
