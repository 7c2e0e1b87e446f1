package ru.evritia.agitator.ui.home;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.LocationEntity;
import ru.evritia.agitator.data.local.entities.PlaceEntity;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemLocationModel}.
 */
public interface ItemLocationModelBuilder {
    ItemLocationModelBuilder id(long id);

    ItemLocationModelBuilder id(CharSequence key);

    ItemLocationModelBuilder id(long id1, long id2);

    ItemLocationModelBuilder id(CharSequence key, long id);

    ItemLocationModelBuilder id(CharSequence key, CharSequence... keys);

    ItemLocationModelBuilder id(Number... ids);

    ItemLocationModelBuilder onBind(OnModelBoundListener<ItemLocationModel_, LocationVH> listener);

    ItemLocationModelBuilder onUnbind(OnModelUnboundListener<ItemLocationModel_, LocationVH> listener);

    ItemLocationModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemLocationModel_, LocationVH> listener);

    ItemLocationModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemLocationModel_, LocationVH> listener);

    ItemLocationModelBuilder layout(int layoutRes);

    ItemLocationModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemLocationModelBuilder location(LocationEntity location);

    ItemLocationModelBuilder places(List<PlaceEntity> places);

    ItemLocationModelBuilder cardListener(Function0<Unit> cardListener);
}
