/*
 * Chainable setters for a screenshot report row: an id, the ReportItem, a shareMode flag and a
 * no-argument listener. Each setter returns the builder, so the calls can be strung together.
 */
package ru.evritia.agitator.ui.report;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.model.ReportItem;

/**
 * A builder for creating a {@link ItemReportScreenshotModel_}.
 */
public interface ItemReportScreenshotModelBuilder {
    ItemReportScreenshotModelBuilder id(CharSequence key);

    ItemReportScreenshotModelBuilder reportItem(ReportItem reportItem);

    ItemReportScreenshotModelBuilder shareMode(boolean shareMode);

    ItemReportScreenshotModelBuilder listener(Function0<Unit> listener);
}
