package ru.evritia.agitator.ui.report

import com.airbnb.epoxy.EpoxyController

/**
 * Syntactic sugar to aid in building models using a lambda.
 */
inline fun EpoxyController.itemHeader(
        modelInitializer : ItemHeaderModelBuilder.() -> Unit
) {
     // Configures the generated model through the builder lambda, then adds it to this controller;
     // models must be added during buildModels.
     ItemHeaderModel_().let { model -> modelInitializer(model); model.addTo(this) }
}

/**
 * Syntactic sugar to aid in building models using a lambda.
 */
inline fun EpoxyController.itemReportFile(
        modelInitializer : ItemReportFileModelBuilder.() -> Unit
) {
     // Same pattern for file rows: configure first, then add to the controller.
     ItemReportFileModel_().let { model -> modelInitializer(model); model.addTo(this) }
}

/**
 * Syntactic sugar to aid in building models using a lambda.
 */
inline fun EpoxyController.itemReportLink(
        modelInitializer : ItemReportLinkModelBuilder.() -> Unit
) {
     // Same pattern for link rows; the attributes must be set before the model is added.
     ItemReportLinkModel_().let { model -> modelInitializer(model); model.addTo(this) }
}

/**
 * Syntactic sugar to aid in building models using a lambda.
 */
inline fun EpoxyController.itemReportText(
        modelInitializer : ItemReportTextModelBuilder.() -> Unit
) {
     // Same pattern for text rows.
     ItemReportTextModel_().let { model -> modelInitializer(model); model.addTo(this) }
}

/**
 * Syntactic sugar to aid in building models using a lambda.
 */
inline fun EpoxyController.itemReportScreenshot(
        modelInitializer : ItemReportScreenshotModelBuilder.() -> Unit
) {
     // Same pattern for screenshot rows.
     ItemReportScreenshotModel_().let { model -> modelInitializer(model); model.addTo(this) }
}

/**
 * Syntactic sugar to aid in building models using a lambda.
 */
inline fun EpoxyController.itemBottom(
        modelInitializer : ItemBottomModelBuilder.() -> Unit
) {
     // Same pattern for the bottom row, which takes no attributes.
     ItemBottomModel_().let { model -> modelInitializer(model); model.addTo(this) }
}

/**
 * Syntactic sugar to aid in building models using a lambda.
 */
inline fun EpoxyController.itemDivider(
        modelInitializer : ItemDividerModelBuilder.() -> Unit
) {
     // Same pattern for dividers, which take no attributes.
     ItemDividerModel_().let { model -> modelInitializer(model); model.addTo(this) }
}
