package ru.evritia.agitator.ui.report;

/**
 * A builder for creating a {@link ItemHeaderModel_}.
 */
public interface ItemHeaderModelBuilder {
    /**
     * The key is the row's Epoxy id and must be unique among models in one build.
     */
    ItemHeaderModelBuilder id(CharSequence key);

    ItemHeaderModelBuilder sectionName(String sectionName);

    ItemHeaderModelBuilder sectionIcon(String sectionIcon);

    ItemHeaderModelBuilder valid(boolean valid);
}
