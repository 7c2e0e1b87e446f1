package ru.evritia.agitator.ui.places;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.LocationEntity;
import ru.evritia.agitator.data.local.entities.PlaceEntity;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemPlaceModel}.
 */
public interface ItemPlaceModelBuilder {
    ItemPlaceModelBuilder id(long id);

    ItemPlaceModelBuilder id(CharSequence key);

    ItemPlaceModelBuilder id(long id1, long id2);

    ItemPlaceModelBuilder id(CharSequence key, long id);

    ItemPlaceModelBuilder id(CharSequence key, CharSequence... keys);

    ItemPlaceModelBuilder id(Number... ids);

    ItemPlaceModelBuilder onBind(OnModelBoundListener<ItemPlaceModel_, PlaceVH> listener);

    ItemPlaceModelBuilder onUnbind(OnModelUnboundListener<ItemPlaceModel_, PlaceVH> listener);

    ItemPlaceModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemPlaceModel_, PlaceVH> listener);

    ItemPlaceModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemPlaceModel_, PlaceVH> listener);

    ItemPlaceModelBuilder layout(int layoutRes);

    ItemPlaceModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemPlaceModelBuilder place(PlaceEntity place);

    ItemPlaceModelBuilder color(String color);

    ItemPlaceModelBuilder location(LocationEntity location);

    ItemPlaceModelBuilder listener(Function0<Unit> listener);
}
