package ru.evritia.agitator.ui.report;

/**
 * A builder for creating a {@link ItemDividerModel_}.
 */
public interface ItemDividerModelBuilder {
    /**
     * The key is the row's Epoxy id. This row has no other attributes.
     */
    ItemDividerModelBuilder id(CharSequence key);
}
