/*
 * Chainable setters for a place row model: an id, the place, a color string and a no-argument
 * click listener. Each setter returns the builder, so the calls can be strung together.
 */
package ru.evritia.agitator.ui.places;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.PlaceEntity;

/**
 * A builder for creating a {@link ItemPlaceModel_}.
 */
public interface ItemPlaceModelBuilder {
    ItemPlaceModelBuilder id(CharSequence key);

    ItemPlaceModelBuilder place(PlaceEntity place);

    ItemPlaceModelBuilder color(String color);

    ItemPlaceModelBuilder listener(Function0<Unit> listener);
}
