package ru.evritia.agitator.ui.home;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemSpaceHolderModel}.
 */
public interface ItemSpaceHolderModelBuilder {
    ItemSpaceHolderModelBuilder id(long id);

    ItemSpaceHolderModelBuilder id(CharSequence key);

    ItemSpaceHolderModelBuilder id(long id1, long id2);

    ItemSpaceHolderModelBuilder id(CharSequence key, long id);

    ItemSpaceHolderModelBuilder id(CharSequence key, CharSequence... keys);

    ItemSpaceHolderModelBuilder id(Number... ids);

    ItemSpaceHolderModelBuilder onBind(OnModelBoundListener<ItemSpaceHolderModel_, SpaceHolderVH> listener);

    ItemSpaceHolderModelBuilder onUnbind(OnModelUnboundListener<ItemSpaceHolderModel_, SpaceHolderVH> listener);

    ItemSpaceHolderModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemSpaceHolderModel_, SpaceHolderVH> listener);

    ItemSpaceHolderModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemSpaceHolderModel_, SpaceHolderVH> listener);

    ItemSpaceHolderModelBuilder layout(int layoutRes);

    ItemSpaceHolderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);
}
