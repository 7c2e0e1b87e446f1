/*
 * Epoxy model for a task detail row, bound to TaskDetailVH on item_task_detail_with_status and
 * holding a TaskEntity and a click listener. Its two setters call onMutation before writing. addTo
 * records the hashCode and both bind hooks compare against it, so neither attribute may change
 * once the model is added.
 */
package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;
import ru.evritia.agitator.data.local.entities.TaskEntity;

/**
 * Hand-written stand-in for the class Epoxy generates from {@link ItemTaskDetailModel}.
 */
public class ItemTaskDetailModel_ extends ItemTaskDetailModel implements GeneratedModel<TaskDetailVH>, ItemTaskDetailModelBuilder {
    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // Stores the add-time hash and rejects a second add of this model to the same controller.
        addWithDebugValidation(controller);
    }

    @Override
    public void handlePreBind(final EpoxyViewHolder holder, final TaskDetailVH object, final int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void handlePostBind(final TaskDetailVH object, int position) {
        // Repeats the check after binding, catching changes the bind itself made to task or
        // listener.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public ItemTaskDetailModel_ task(TaskEntity task) {
        onMutation();
        this.task = task;
        return this;
    }

    @Override
    public ItemTaskDetailModel_ listener(Function0<Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public ItemTaskDetailModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    protected TaskDetailVH createNewHolder() {
        return new TaskDetailVH();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_task_detail_with_status;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ItemTaskDetailModel_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        ItemTaskDetailModel_ that = (ItemTaskDetailModel_) o;
        // TaskEntity's equals decides whether Epoxy treats the row as changed; a null task equals
        // only another null.
        if (task != null ? !task.equals(that.task) : that.task != null) {
            return false;
        }
        if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // Example: with super hash h, task hash t and a null listener, the result is (31·h + t)·31
        // + 0 = 961h + 31t, wrapping on int overflow.
        result = 31 * result + (task != null ? task.hashCode() : 0);
        result = 31 * result + (listener != null ? listener.hashCode() : 0);
        return result;
    }
}
