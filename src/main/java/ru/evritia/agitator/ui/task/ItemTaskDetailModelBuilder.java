package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.TaskEntity;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemTaskDetailModel}.
 */
public interface ItemTaskDetailModelBuilder {
    ItemTaskDetailModelBuilder id(long id);

    ItemTaskDetailModelBuilder id(CharSequence key);

    ItemTaskDetailModelBuilder id(long id1, long id2);

    ItemTaskDetailModelBuilder id(CharSequence key, long id);

    ItemTaskDetailModelBuilder id(CharSequence key, CharSequence... keys);

    ItemTaskDetailModelBuilder id(Number... ids);

    ItemTaskDetailModelBuilder onBind(OnModelBoundListener<ItemTaskDetailModel_, TaskDetailVH> listener);

    ItemTaskDetailModelBuilder onUnbind(OnModelUnboundListener<ItemTaskDetailModel_, TaskDetailVH> listener);

    ItemTaskDetailModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemTaskDetailModel_, TaskDetailVH> listener);

    ItemTaskDetailModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemTaskDetailModel_, TaskDetailVH> listener);

    ItemTaskDetailModelBuilder layout(int layoutRes);

    ItemTaskDetailModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemTaskDetailModelBuilder task(TaskEntity task);

    ItemTaskDetailModelBuilder listener(Function0<Unit> listener);
}
