/*
 * Chained setters that ItemTaskDetailModel_ implements with covariant returns, covering id, task
 * and listener.
 */
package ru.evritia.agitator.ui.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.TaskEntity;

/**
 * A builder for creating a {@link ItemTaskDetailModel_}.
 */
public interface ItemTaskDetailModelBuilder {
    ItemTaskDetailModelBuilder id(CharSequence key);

    ItemTaskDetailModelBuilder task(TaskEntity task);

    ItemTaskDetailModelBuilder listener(Function0<Unit> listener);
}
