package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.AttachmentEntity;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemTaskAttachmentModel}.
 */
public interface ItemTaskAttachmentModelBuilder {
    ItemTaskAttachmentModelBuilder id(long id);

    ItemTaskAttachmentModelBuilder id(CharSequence key);

    ItemTaskAttachmentModelBuilder id(long id1, long id2);

    ItemTaskAttachmentModelBuilder id(CharSequence key, long id);

    ItemTaskAttachmentModelBuilder id(CharSequence key, CharSequence... keys);

    ItemTaskAttachmentModelBuilder id(Number... ids);

    ItemTaskAttachmentModelBuilder onBind(OnModelBoundListener<ItemTaskAttachmentModel_, TaskAttachmentVH> listener);

    ItemTaskAttachmentModelBuilder onUnbind(OnModelUnboundListener<ItemTaskAttachmentModel_, TaskAttachmentVH> listener);

    ItemTaskAttachmentModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemTaskAttachmentModel_, TaskAttachmentVH> listener);

    ItemTaskAttachmentModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemTaskAttachmentModel_, TaskAttachmentVH> listener);

    ItemTaskAttachmentModelBuilder layout(int layoutRes);

    ItemTaskAttachmentModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemTaskAttachmentModelBuilder attachment(AttachmentEntity attachment);

    ItemTaskAttachmentModelBuilder listener(Function0<Unit> listener);

    ItemTaskAttachmentModelBuilder share(Function0<Unit> share);

    ItemTaskAttachmentModelBuilder shareEnable(boolean shareEnable);
}
