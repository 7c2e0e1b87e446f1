package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A builder interface to set property values on {@link
 * ItemAttachmentHeaderModel_} before it is added to an {@link com.airbnb.epoxy.EpoxyController}
 */
@SuppressWarnings({"unused", "UnusedReturnValue"})
public interface ItemAttachmentHeaderModelBuilder {
  // All id overloads return the builder, so id and property calls chain in any order.
  ItemAttachmentHeaderModelBuilder id(long id);

  ItemAttachmentHeaderModelBuilder id(long id1, long id2);

  ItemAttachmentHeaderModelBuilder id(CharSequence key);

  ItemAttachmentHeaderModelBuilder id(
      CharSequence key1, CharSequence... otherKeys);

  ItemAttachmentHeaderModelBuilder id(Number... ids);

  ItemAttachmentHeaderModelBuilder id(CharSequence key1, long key2);

  /**
   * Provide an implementation of {@link com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback}
   * to customize the span size for this model when it is bound to a GridLayoutManager.
   *
   * @see EpoxyModel#getSpanSize(int, int, int)
   */
  ItemAttachmentHeaderModelBuilder spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

  // Sets the header text. A null is allowed: the model stores it as is and treats null as equal
  // only to null.
  ItemAttachmentHeaderModelBuilder text(String text);

  // These two flags default to false after reset().
  ItemAttachmentHeaderModelBuilder showButton(boolean showButton);

  ItemAttachmentHeaderModelBuilder shareEnable(boolean shareEnable);

  // Callback with no arguments. It counts toward model equality by its own equals().
  ItemAttachmentHeaderModelBuilder listener(Function0<Unit> listener);

  // Replaces the default item_attachment_header layout for this model.
  ItemAttachmentHeaderModelBuilder layout(int res);

  // The lifecycle listeners below are checked in equality only on whether they are present, not on
  // which one is set.
  ItemAttachmentHeaderModelBuilder onBind(
      OnModelBoundListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> listener);

  ItemAttachmentHeaderModelBuilder onUnbind(
      OnModelUnboundListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> listener);

  ItemAttachmentHeaderModelBuilder onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> listener);

  ItemAttachmentHeaderModelBuilder onVisibilityChanged(
      OnModelVisibilityChangedListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> listener);
}
