package ru.evritia.agitator.ui.home;


import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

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
    private OnModelBoundListener<ItemLocationModel_, LocationVH> onModelBoundListener_epoxyGeneratedModel;
    private OnModelUnboundListener<ItemLocationModel_, LocationVH> onModelUnboundListener_epoxyGeneratedModel;
    private OnModelVisibilityStateChangedListener<ItemLocationModel_, LocationVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    private OnModelVisibilityChangedListener<ItemLocationModel_, LocationVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final LocationVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final LocationVH object, int position) {
        if (onModelBoundListener_epoxyGeneratedModel != null) {
            onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
        }
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemLocationModel_ onBind(OnModelBoundListener<ItemLocationModel_, LocationVH> listener) {
        onMutation();
        this.onModelBoundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void unbind(LocationVH object) {
        super.unbind(object);
        if (onModelUnboundListener_epoxyGeneratedModel != null) {
            onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
        }
    }

    @Override
    public ItemLocationModel_ onUnbind(OnModelUnboundListener<ItemLocationModel_, LocationVH> listener) {
        onMutation();
        this.onModelUnboundListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, LocationVH object) {
        if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
        }
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public ItemLocationModel_ onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemLocationModel_, LocationVH> listener) {
        onMutation();
        this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LocationVH object) {
        if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth);
        }
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public ItemLocationModel_ onVisibilityChanged(OnModelVisibilityChangedListener<ItemLocationModel_, LocationVH> listener) {
        onMutation();
        this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
        return this;
    }

    @Override
    public ItemLocationModel_ location(LocationEntity location) {
        onMutation();
        this.location = location;
        return this;
    }

    public LocationEntity location() {
        return this.location;
    }

    @Override
    public ItemLocationModel_ places(List<PlaceEntity> places) {
        onMutation();
        this.places = places;
        return this;
    }

    public List<PlaceEntity> places() {
        return this.places;
    }

    @Override
    public ItemLocationModel_ cardListener(Function0<Unit> cardListener) {
        onMutation();
        this.cardListener = cardListener;
        return this;
    }

    public Function0<Unit> cardListener() {
        return this.cardListener;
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
    public ItemLocationModel_ id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public ItemLocationModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public ItemLocationModel_ id(CharSequence key, CharSequence... keys) {
        super.id(key, keys);
        return this;
    }

    @Override
    public ItemLocationModel_ id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public ItemLocationModel_ layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public ItemLocationModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public ItemLocationModel_ show() {
        super.show();
        return this;
    }

    @Override
    public ItemLocationModel_ show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public ItemLocationModel_ hide() {
        super.hide();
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
    public ItemLocationModel_ reset() {
        onModelBoundListener_epoxyGeneratedModel = null;
        onModelUnboundListener_epoxyGeneratedModel = null;
        onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
        onModelVisibilityChangedListener_epoxyGeneratedModel = null;
        this.location = null;
        this.places = null;
        this.cardListener = null;
        super.reset();
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemLocationModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemLocationModel_ that = (ItemLocationModel_) o;
        // Epoxy's listeners count only by whether they are set.
        if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
            return false;
        }
        if (location != null ? !location.equals(that.location) : that.location != null) {
            return false;
        }
        if (places != null ? !places.equals(that.places) : that.places != null) {
            return false;
        }
        if (cardListener != null ? !cardListener.equals(that.cardListener) : that.cardListener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
        result = 31 * result + (location != null ? location.hashCode() : 0);
        result = 31 * result + (places != null ? places.hashCode() : 0);
        result = 31 * result + (cardListener != null ? cardListener.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ItemLocationModel_{"
                + "location=" + location
                + ", places=" + places
                + "}"
                + super.toString();
    }
}
