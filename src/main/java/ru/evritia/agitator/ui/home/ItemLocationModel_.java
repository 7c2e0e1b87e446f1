/*
 * An Epoxy model for a location row whose setters store location, places and cardListener and
 * return the model for chaining. equals and hashCode cover these three fields on top of the base
 * model's state, which Epoxy uses to tell whether a row changed and must be rebound.
 */
package ru.evritia.agitator.ui.home;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;
import ru.evritia.agitator.data.local.entities.LocationEntity;
import ru.evritia.agitator.data.local.entities.PlaceEntity;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemLocationModel}.
 */
public class ItemLocationModel_ extends ItemLocationModel implements GeneratedModel<LocationVH>, ItemLocationModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Registering with debug validation lets the bind hooks check that the model was not
        // changed after being added.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final LocationVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final LocationVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemLocationModel_ location(LocationEntity location) {
        // onMutation runs before every field write, so a setter called after the model was added
        // to a controller is reported rather than applied unseen.
        onMutation();
        this.location = location;
        return this;
    }

    @Override
    public ItemLocationModel_ places(List<PlaceEntity> places) {
        onMutation();
        this.places = places;
        return this;
    }

    @Override
    public ItemLocationModel_ cardListener(Function0<Unit> cardListener) {
        onMutation();
        this.cardListener = cardListener;
        return this;
    }

    @Override
    public ItemLocationModel_ id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public ItemLocationModel_ id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    protected LocationVH createNewHolder() {
        return new LocationVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_location;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemLocationModel_)) {
            return false;
        }
        // The base model's own state, such as id and layout, is compared before these fields.
        if (!super.equals(o)) {
            return false;
        }
        ItemLocationModel_ that = (ItemLocationModel_) o;
        if (location != null ? !location.equals(that.location) : that.location != null) {
            return false;
        }
        if (places != null ? !places.equals(that.places) : that.places != null) {
            return false;
        }
        // A Kotlin lambda equals only itself, so a new cardListener on each build makes the model
        // unequal and the row rebinds even with the same location and places.
        if (cardListener != null ? !cardListener.equals(that.cardListener) : that.cardListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Each field is folded in with factor 31 and null counts as 0, keeping hashCode consistent
        // with equals.
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (places != null ? places.hashCode() : 0);
        result = 31 * result + (cardListener != null ? cardListener.hashCode() : 0);
        return result;
    }
}
