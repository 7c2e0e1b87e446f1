/*
 * Chainable setters for a link report row: an id, the ReportItem it shows and a no-argument
 * listener. Each setter returns the builder.
 */
package ru.evritia.agitator.ui.report;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.model.ReportItem;

/**
 * A builder for creating a {@link ItemReportLinkModel_}.
 */
public interface ItemReportLinkModelBuilder {
    ItemReportLinkModelBuilder id(CharSequence key);

    ItemReportLinkModelBuilder reportItem(ReportItem reportItem);

    ItemReportLinkModelBuilder listener(Function0<Unit> listener);
}
