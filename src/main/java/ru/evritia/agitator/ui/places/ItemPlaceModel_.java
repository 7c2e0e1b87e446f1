/*
 * Epoxy model for a place row that binds a PlaceVH inflated from item_place. Each setter calls
 * onMutation before writing its field and returns the model, so the calls chain. addTo adds the
 * model to the controller and records its state. handlePreBind and handlePostBind then check that
 * this state has not changed. That is why equals and hashCode cover place, color, location and
 * listener.
 */
package ru.evritia.agitator.ui.places;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;
import ru.evritia.agitator.data.local.entities.LocationEntity;
import ru.evritia.agitator.data.local.entities.PlaceEntity;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemPlaceModel}.
 */
public class ItemPlaceModel_ extends ItemPlaceModel implements GeneratedModel<PlaceVH>, ItemPlaceModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records the model's hash code at add time. When debug validation is on, both bind hooks
        // compare against that recorded hash, so a field written after this point is reported as a
        // change at that position.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final PlaceVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final PlaceVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemPlaceModel_ place(PlaceEntity place) {
        // onMutation comes before the write, so Epoxy can flag a change made after the model was
        // already added to a controller.
        onMutation();
        this.place = place;
        return this;
    }

    @Override
    public ItemPlaceModel_ color(String color) {
        onMutation();
        this.color = color;
        return this;
    }

    /**
     * location is not in the builder interface, so it can only be set on ItemPlaceModel_ directly.
     * It still counts in equals and hashCode.
     */
    public ItemPlaceModel_ location(LocationEntity location) {
        onMutation();
        this.location = location;
        return this;
    }

    @Override
    public ItemPlaceModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public ItemPlaceModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected PlaceVH createNewHolder() {
        return new PlaceVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_place;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemPlaceModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemPlaceModel_ that = (ItemPlaceModel_) o;
        // This is a null-safe comparison: two nulls match, and null against a set place does not.
        // Otherwise PlaceEntity's own equals decides.
        if (place != null ? !place.equals(that.place) : that.place != null) {
            return false;
        }
        if (color != null ? !color.equals(that.color) : that.color != null) {
            return false;
        }
        if (location != null ? !location.equals(that.location) : that.location != null) {
            return false;
        }
        // A listener object that is not equal to the previous one makes the two models differ, so
        // Epoxy's diff binds the row again.
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (place != null ? place.hashCode() : 0);
        result = 31 * result + (color != null ? color.hashCode() : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }
}
