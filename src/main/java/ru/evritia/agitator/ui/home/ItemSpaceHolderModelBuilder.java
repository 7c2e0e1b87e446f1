package ru.evritia.agitator.ui.home;

/**
 * A builder for creating a {@link ItemSpaceHolderModel_}.
 */
public interface ItemSpaceHolderModelBuilder {
    /**
     * The key is hashed into the model's id and must be unique in the controller.
     */
    ItemSpaceHolderModelBuilder id(CharSequence key);
}
