/*
 * Chained setter contract for ItemTaskAttachmentModel_, which overrides each method to return
 * itself. Code holding only this interface can set the id, attachment, both callbacks and the
 * share flag in one chain.
 */
package ru.evritia.agitator.ui.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.local.entities.AttachmentEntity;

/**
 * A builder for creating a {@link ItemTaskAttachmentModel_}.
 */
public interface ItemTaskAttachmentModelBuilder {
    ItemTaskAttachmentModelBuilder id(CharSequence key);

    ItemTaskAttachmentModelBuilder attachment(AttachmentEntity attachment);

    ItemTaskAttachmentModelBuilder listener(Function0<Unit> listener);

    ItemTaskAttachmentModelBuilder share(Function0<Unit> share);

    ItemTaskAttachmentModelBuilder shareEnable(boolean shareEnable);
}
