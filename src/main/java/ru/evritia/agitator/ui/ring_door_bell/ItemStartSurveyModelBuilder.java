package ru.evritia.agitator.ui.ring_door_bell;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder for creating a {@link ItemStartSurveyModel_}.
 */
public interface ItemStartSurveyModelBuilder {
    /**
     * The key is the row's Epoxy id. listener must also be set before the row binds.
     */
    ItemStartSurveyModelBuilder id(CharSequence key);

    ItemStartSurveyModelBuilder listener(Function0<Unit> listener);
}
