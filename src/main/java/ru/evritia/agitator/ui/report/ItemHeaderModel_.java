/*
 * Epoxy model for a report section header, bound to a HeaderVH from item_report_header. The
 * sectionName, sectionIcon and valid setters each call onMutation first and return the model for
 * chaining. equals and hashCode cover all three values. So a header whose name, icon or valid flag
 * changes counts as changed, both in Epoxy's diff and in the bind-time checks against the hash
 * recorded in addTo.
 */
package ru.evritia.agitator.ui.report;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import ru.evritia.agitator.R;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemHeaderModel}.
 */
public class ItemHeaderModel_ extends ItemHeaderModel implements GeneratedModel<HeaderVH>, ItemHeaderModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final HeaderVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final HeaderVH object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemHeaderModel_ sectionName(String sectionName) {
        onMutation();
        this.sectionName = sectionName;
        return this;
    }

    @Override
    public ItemHeaderModel_ sectionIcon(String sectionIcon) {
        onMutation();
        this.sectionIcon = sectionIcon;
        return this;
    }

    @Override
    public ItemHeaderModel_ valid(boolean valid) {
        onMutation();
        // valid goes through the parent's setter rather than a field, and it is read back through
        // getValid in equals and hashCode.
        super.setValid(valid);
        return this;
    }

    @Override
    public ItemHeaderModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected HeaderVH createNewHolder() {
        return new HeaderVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_report_header;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemHeaderModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemHeaderModel_ that = (ItemHeaderModel_) o;
        if (sectionName != null ? !sectionName.equals(that.sectionName) : that.sectionName != null) {
            return false;
        }
        if (sectionIcon != null ? !sectionIcon.equals(that.sectionIcon) : that.sectionIcon != null) {
            return false;
        }
        // The flag compares by value, so there is no null case here.
        if (getValid() != that.getValid()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (sectionName != null ? sectionName.hashCode() : 0);
        result = 31 * result + (sectionIcon != null ? sectionIcon.hashCode() : 0);
        // The flag counts as 1 or 0. For example, with valid true and a running result of 10, this
        // gives 31 * 10 + 1 = 311.
        result = 31 * result + (getValid() ? 1 : 0);
        return result;
    }
}
