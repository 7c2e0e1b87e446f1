package ru.evritia.agitator.ui.home;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemLoadingModel}.
 */
public interface ItemLoadingModelBuilder {
    ItemLoadingModelBuilder id(long id);

    ItemLoadingModelBuilder id(CharSequence key);

    ItemLoadingModelBuilder id(long id1, long id2);

    ItemLoadingModelBuilder id(CharSequence key, long id);

    ItemLoadingModelBuilder id(CharSequence key, CharSequence... keys);

    ItemLoadingModelBuilder id(Number... ids);

    ItemLoadingModelBuilder onBind(OnModelBoundListener<ItemLoadingModel_, LoadingVH> listener);

    ItemLoadingModelBuilder onUnbind(OnModelUnboundListener<ItemLoadingModel_, LoadingVH> listener);

    ItemLoadingModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemLoadingModel_, LoadingVH> listener);

    ItemLoadingModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemLoadingModel_, LoadingVH> listener);

    ItemLoadingModelBuilder layout(int layoutRes);

    ItemLoadingModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
