package ru.evritia.agitator.ui.home;

/**
 * A builder for creating a {@link ItemLoadingModel_}.
 */
public interface ItemLoadingModelBuilder {
    /**
     * Epoxy model id, which must be unique among the controller's models.
     */
    ItemLoadingModelBuilder id(long id);
}
