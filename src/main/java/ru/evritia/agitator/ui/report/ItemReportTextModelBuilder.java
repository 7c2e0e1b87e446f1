/*
 * Chainable setters for a text report row: an id, the ReportItem, and two separate no-argument
 * callbacks, listener and cardListener. Each setter returns the builder.
 */
package ru.evritia.agitator.ui.report;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.data.model.ReportItem;

/**
 * A builder for creating a {@link ItemReportTextModel_}.
 */
public interface ItemReportTextModelBuilder {
    ItemReportTextModelBuilder id(CharSequence key);

    ItemReportTextModelBuilder reportItem(ReportItem reportItem);

    ItemReportTextModelBuilder listener(Function0<Unit> listener);

    ItemReportTextModelBuilder cardListener(Function0<Unit> cardListener);
}
