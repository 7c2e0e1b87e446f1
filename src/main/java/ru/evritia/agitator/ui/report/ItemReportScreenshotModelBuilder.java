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
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemReportScreenshotModel}.
 */
public interface ItemReportScreenshotModelBuilder {
    ItemReportScreenshotModelBuilder id(long id);

    ItemReportScreenshotModelBuilder id(CharSequence key);

    ItemReportScreenshotModelBuilder id(long id1, long id2);

    ItemReportScreenshotModelBuilder id(CharSequence key, long id);

    ItemReportScreenshotModelBuilder id(CharSequence key, CharSequence... keys);

    ItemReportScreenshotModelBuilder id(Number... ids);

    ItemReportScreenshotModelBuilder onBind(OnModelBoundListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> listener);

    ItemReportScreenshotModelBuilder onUnbind(OnModelUnboundListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> listener);

    ItemReportScreenshotModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> listener);

    ItemReportScreenshotModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemReportScreenshotModel_, ReportItemScreenshotVH> listener);

    ItemReportScreenshotModelBuilder layout(int layoutRes);

    ItemReportScreenshotModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemReportScreenshotModelBuilder reportItem(ReportItem reportItem);

    ItemReportScreenshotModelBuilder shareMode(boolean shareMode);

    ItemReportScreenshotModelBuilder listener(Function0<Unit> listener);
}
