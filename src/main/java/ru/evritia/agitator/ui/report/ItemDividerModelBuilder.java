package ru.evritia.agitator.ui.report;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemDividerModel}.
 */
public interface ItemDividerModelBuilder {
    ItemDividerModelBuilder id(long id);

    ItemDividerModelBuilder id(CharSequence key);

    ItemDividerModelBuilder id(long id1, long id2);

    ItemDividerModelBuilder id(CharSequence key, long id);

    ItemDividerModelBuilder id(CharSequence key, CharSequence... keys);

    ItemDividerModelBuilder id(Number... ids);

    ItemDividerModelBuilder onBind(OnModelBoundListener<ItemDividerModel_, BottomVH> listener);

    ItemDividerModelBuilder onUnbind(OnModelUnboundListener<ItemDividerModel_, BottomVH> listener);

    ItemDividerModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemDividerModel_, BottomVH> listener);

    ItemDividerModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemDividerModel_, BottomVH> listener);

    ItemDividerModelBuilder layout(int layoutRes);

    ItemDividerModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
