/*
 * Builder helpers for an EpoxyController. Each one creates the matching model, applies the
 * caller's block to set its attributes, and adds the model to this controller.
 */
package ru.evritia.agitator.ui.task

import com.airbnb.epoxy.EpoxyController

/**
 * Epoxy accepts models from addTo only while the controller is building its models, so call these
 * helpers from buildModels.
 */
fun EpoxyController.itemTaskCard(modelInitializer: ItemTaskCardModelBuilder.() -> Unit) {
    ItemTaskCardModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.itemAttachmentHeader(modelInitializer: ItemAttachmentHeaderModelBuilder.() -> Unit) {
    ItemAttachmentHeaderModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.itemTaskAttachmentVideo(modelInitializer: ItemTaskAttachmentVideoModelBuilder.() -> Unit) {
    ItemTaskAttachmentVideoModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.itemNoTask(modelInitializer: ItemNoTaskModelBuilder.() -> Unit) {
    ItemNoTaskModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.itemButton(modelInitializer: ItemButtonModelBuilder.() -> Unit) {
    ItemButtonModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.itemTaskAttachment(modelInitializer: ItemTaskAttachmentModelBuilder.() -> Unit) {
    ItemTaskAttachmentModel_().apply(modelInitializer).addTo(this)
}

fun EpoxyController.itemTaskDetail(modelInitializer: ItemTaskDetailModelBuilder.() -> Unit) {
    ItemTaskDetailModel_().apply(modelInitializer).addTo(this)
}
