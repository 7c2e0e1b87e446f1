package ru.evritia.agitator.ui.ring_door_bell;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder for creating a {@link EpoxyModel} that extends from {@link ItemStartSurveyModel}.
 */
public interface ItemStartSurveyModelBuilder {
    ItemStartSurveyModelBuilder id(long id);

    ItemStartSurveyModelBuilder id(CharSequence key);

    ItemStartSurveyModelBuilder id(long id1, long id2);

    ItemStartSurveyModelBuilder id(CharSequence key, long id);

    ItemStartSurveyModelBuilder id(CharSequence key, CharSequence... keys);

    ItemStartSurveyModelBuilder id(Number... ids);

    ItemStartSurveyModelBuilder onBind(OnModelBoundListener<ItemStartSurveyModel_, StartSurveyVH> listener);

    ItemStartSurveyModelBuilder onUnbind(OnModelUnboundListener<ItemStartSurveyModel_, StartSurveyVH> listener);

    ItemStartSurveyModelBuilder onVisibilityStateChanged(OnModelVisibilityStateChangedListener<ItemStartSurveyModel_, StartSurveyVH> listener);

    ItemStartSurveyModelBuilder onVisibilityChanged(OnModelVisibilityChangedListener<ItemStartSurveyModel_, StartSurveyVH> listener);

    ItemStartSurveyModelBuilder layout(int layoutRes);

    ItemStartSurveyModelBuilder spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback);

    ItemStartSurveyModelBuilder listener(Function0<Unit> listener);
}
