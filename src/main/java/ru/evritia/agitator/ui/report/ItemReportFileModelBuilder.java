/*
 * Chainable setters for a file report row: an id, the ReportItem it shows and a no-argument
 * listener. Each setter returns the builder.
 */
package ru.evritia.agitator.ui.report;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.model.ReportItem;

/**
 * A builder for creating a {@link ItemReportFileModel_}.
 */
public interface ItemReportFileModelBuilder {
    ItemReportFileModelBuilder id(CharSequence key);

    ItemReportFileModelBuilder reportItem(ReportItem reportItem);

    ItemReportFileModelBuilder listener(Function0<Unit> listener);
}
