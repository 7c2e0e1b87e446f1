package ru.evritia.agitator.ui.report;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemBottomModel}.
 */
public interface ItemBottomModelBuilder {
    ItemBottomModelBuilder id(long id);

    ItemBottomModelBuilder id(CharSequence key);

    ItemBottomModelBuilder id(long id1, long id2);

    ItemBottomModelBuilder id(CharSequence key, long id);

    ItemBottomModelBuilder id(CharSequence key, CharSequence... keys);

    ItemBottomModelBuilder id(Number... ids);

    ItemBottomModelBuilder onBind(OnModelBoundListener<ItemBottomModel_, BottomVH> listener);

    ItemBottomModelBuilder onUnbind(OnModelUnboundListener<ItemBottomModel_, BottomVH> listener);

    ItemBottomModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemBottomModel_, BottomVH> listener);

    ItemBottomModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemBottomModel_, BottomVH> listener);

    ItemBottomModelBuilder layout(int layoutRes);

    ItemBottomModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
