package ru.evritia.agitator.ui.report;

/**
 * A builder for creating a {@link ItemBottomModel_}.
 */
public interface ItemBottomModelBuilder {
    /**
     * The key is the row's Epoxy id. This row has no other attributes.
     */
    ItemBottomModelBuilder id(CharSequence key);
}
