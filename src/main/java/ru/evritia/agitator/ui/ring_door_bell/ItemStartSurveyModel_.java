/*
 * Epoxy model for the start-survey row. Callers chain id and listener, then addTo registers the
 * model with a controller; Epoxy later creates a StartSurveyVH from item_start_survey and binds
 * it. The listener is its only attribute of its own, and equals and hashCode include it. The hash
 * recorded when the model is added, and checked again around each bind, therefore changes whenever
 * the listener reference changes.
 */
package ru.evritia.agitator.ui.ring_door_bell;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemStartSurveyModel}.
 */
public class ItemStartSurveyModel_ extends ItemStartSurveyModel implements GeneratedModel<StartSurveyVH>, ItemStartSurveyModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Records this model's hashCode at add time, which the two bind hooks below compare
        // against.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final StartSurveyVH object, final int position) {
        // Throws if the hash no longer matches, meaning an attribute was set after addTo.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final StartSurveyVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemStartSurveyModel_ listener(Function0<Unit> listener) {
        // Rejects the change when the model is already in a controller, before the field is
        // written.
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public ItemStartSurveyModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected StartSurveyVH createNewHolder() {
        return new StartSurveyVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_start_survey;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemStartSurveyModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemStartSurveyModel_ that = (ItemStartSurveyModel_) o;
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }
}
