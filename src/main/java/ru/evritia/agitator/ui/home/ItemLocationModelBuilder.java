/*
 * Chainable setters for a location row's model: two forms of id, the location, its places and a
 * no-argument callback.
 */
package ru.evritia.agitator.ui.home;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.LocationEntity;
import ru.evritia.agitator.data.local.entities.PlaceEntity;

/**
 * A builder for creating a {@link ItemLocationModel_}.
 */
public interface ItemLocationModelBuilder {
    ItemLocationModelBuilder id(long id);

    /**
     * The varargs form combines several numbers into one id.
     */
    ItemLocationModelBuilder id(Number... ids);

    ItemLocationModelBuilder location(LocationEntity location);

    ItemLocationModelBuilder places(List<PlaceEntity> places);

    ItemLocationModelBuilder cardListener(Function0<Unit> cardListener);
}
