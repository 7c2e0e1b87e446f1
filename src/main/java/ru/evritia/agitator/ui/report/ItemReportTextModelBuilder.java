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
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemReportTextModel}.
 */
public interface ItemReportTextModelBuilder {
    ItemReportTextModelBuilder id(long id);

    ItemReportTextModelBuilder id(CharSequence key);

    ItemReportTextModelBuilder id(long id1, long id2);

    ItemReportTextModelBuilder id(CharSequence key, long id);

    ItemReportTextModelBuilder id(CharSequence key, CharSequence... keys);

    ItemReportTextModelBuilder id(Number... ids);

    ItemReportTextModelBuilder onBind(OnModelBoundListener<ItemReportTextModel_, ReportItemTextVH> listener);

    ItemReportTextModelBuilder onUnbind(OnModelUnboundListener<ItemReportTextModel_, ReportItemTextVH> listener);

    ItemReportTextModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemReportTextModel_, ReportItemTextVH> listener);

    ItemReportTextModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemReportTextModel_, ReportItemTextVH> listener);

    ItemReportTextModelBuilder layout(int layoutRes);

    ItemReportTextModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemReportTextModelBuilder reportItem(ReportItem reportItem);

    ItemReportTextModelBuilder listener(Function0<Unit> listener);

    ItemReportTextModelBuilder cardListener(Function0<Unit> cardListener);
}
