package ru.evritia.agitator.ui.report;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemHeaderModel}.
 */
public interface ItemHeaderModelBuilder {
    ItemHeaderModelBuilder id(long id);

    ItemHeaderModelBuilder id(CharSequence key);

    ItemHeaderModelBuilder id(long id1, long id2);

    ItemHeaderModelBuilder id(CharSequence key, long id);

    ItemHeaderModelBuilder id(CharSequence key, CharSequence... keys);

    ItemHeaderModelBuilder id(Number... ids);

    ItemHeaderModelBuilder onBind(OnModelBoundListener<ItemHeaderModel_, HeaderVH> listener);

    ItemHeaderModelBuilder onUnbind(OnModelUnboundListener<ItemHeaderModel_, HeaderVH> listener);

    ItemHeaderModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemHeaderModel_, HeaderVH> listener);

    ItemHeaderModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemHeaderModel_, HeaderVH> listener);

    ItemHeaderModelBuilder layout(int layoutRes);

    ItemHeaderModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemHeaderModelBuilder sectionName(String sectionName);

    ItemHeaderModelBuilder sectionIcon(String sectionIcon);

    ItemHeaderModelBuilder valid(boolean valid);
}
