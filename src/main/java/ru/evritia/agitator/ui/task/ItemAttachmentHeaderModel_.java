/*
 * Epoxy model for a task-screen header row that holds a text, a button-visibility flag, a share
 * flag and a click callback, and takes part in Epoxy's add, bind, unbind and visibility cycle. The
 * property setters declared by ItemAttachmentHeaderModelBuilder are implemented here: each calls
 * onMutation before writing and returns the model for chaining. These same properties drive equals
 * and hashCode, which Epoxy uses to diff rows and to confirm the model stayed unchanged after
 * being added. Four optional lifecycle listeners run around the base class's handling, and reset
 * restores defaults for reuse.
 */
package ru.evritia.agitator.ui.task;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import ru.evritia.agitator.R;

public class ItemAttachmentHeaderModel_ extends ItemAttachmentHeaderModel implements GeneratedModel<HeaderWithButtonHolder>, ItemAttachmentHeaderModelBuilder {
  /**
   * Optional lifecycle callbacks, each null until set through its builder method. equals and
   * hashCode consider only whether each callback is present, not its identity.
   */
  private OnModelBoundListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ItemAttachmentHeaderModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Records the model's state when it joins the controller; validateStateHasNotChangedSinceAdded
    // compares against that record during binding.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final HeaderWithButtonHolder object,
      final int position) {
    // Checked before the view is bound, so any setter call made between addTo and binding surfaces
    // here with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final HeaderWithButtonHolder object, int position) {
    // The listener runs before the validation below, so if it changes this model during binding,
    // that change is reported as happening during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ItemAttachmentHeaderModel_ onBind(
      OnModelBoundListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> listener) {
    // onMutation is called before the field is written, so attaching a listener to an already
    // added model is flagged before anything changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(HeaderWithButtonHolder object) {
    // The base class finishes its own unbind work before the unbound listener is notified.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ItemAttachmentHeaderModel_ onUnbind(
      OnModelUnboundListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, HeaderWithButtonHolder object) {
    // The listener is told about the new state before the base class handles it; the
    // percentage-based visibility callback further down keeps the same order.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ItemAttachmentHeaderModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleBefore, float percentVisibleAfter,
      int visibleHeightBefore, int visibleHeightAfter, HeaderWithButtonHolder object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter);
    }
    super.onVisibilityChanged(percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter, object);
  }

  @Override
  public ItemAttachmentHeaderModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ItemAttachmentHeaderModel_, HeaderWithButtonHolder> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ text(String text) {
    onMutation();
    // Written directly to the inherited field, and null is accepted. equals compares the text by
    // value, so two distinct strings with the same characters still match.
    this.text = text;
    return this;
  }

  public String text() {
    return text;
  }

  @Override
  public ItemAttachmentHeaderModel_ showButton(boolean showButton) {
    onMutation();
    // The flag goes through the superclass setter rather than a direct field write, as does
    // shareEnable below.
    super.setShowButton(showButton);
    return this;
  }

  public boolean showButton() {
    return super.getShowButton();
  }

  @Override
  public ItemAttachmentHeaderModel_ shareEnable(boolean shareEnable) {
    onMutation();
    super.setShareEnable(shareEnable);
    return this;
  }

  public boolean shareEnable() {
    return super.getShareEnable();
  }

  @Override
  public ItemAttachmentHeaderModel_ listener(Function0<Unit> listener) {
    onMutation();
    // equals compares this callback with its own equals. A new Function0 instance that does not
    // override equals therefore makes the row look changed to Epoxy's diff.
    this.listener = listener;
    return this;
  }

  public Function0<Unit> listener() {
    return listener;
  }

  @Override
  public ItemAttachmentHeaderModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ layout(int layoutRes) {
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemAttachmentHeaderModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected HeaderWithButtonHolder createNewHolder() {
    // Epoxy calls this for each newly created view, and each call returns a new holder.
    return new HeaderWithButtonHolder();
  }

  @Override
  protected int getDefaultLayout() {
    // Applies when layout(int) was not called, and it then also acts as the view type, since
    // Epoxy's view type defaults to the layout.
    return R.layout.item_attachment_header;
  }

  @Override
  public ItemAttachmentHeaderModel_ reset() {
    // Clears the listeners, the text and the callback, and sets both flags to false before
    // super.reset restores the base state, so a reset instance matches a new one.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    this.text = null;
    super.setShowButton(false);
    super.setShareEnable(false);
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ItemAttachmentHeaderModel_)) {
      return false;
    }
    // The base fields are compared first. The four Epoxy listeners then matter only by being
    // present or absent, so replacing one listener with another keeps the models equal.
    if (!super.equals(o)) return false;
    ItemAttachmentHeaderModel_ that = (ItemAttachmentHeaderModel_) o;
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityStateChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityStateChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelVisibilityChangedListener_epoxyGeneratedModel == null) != (that.onModelVisibilityChangedListener_epoxyGeneratedModel == null)) {
      return false;
    }
    // A null text equals only another null text; otherwise String.equals decides.
    if (text != null ? !text.equals(that.text) : that.text != null) {
      return false;
    }
    if (getShowButton() != that.getShowButton()) {
      return false;
    }
    if (getShareEnable() != that.getShareEnable()) {
      return false;
    }
    if (listener != null ? !listener.equals(that.listener) : that.listener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Built in the same field order as equals, so equal models hash alike. Each step computes 31 *
    // result + part; for example, with a running result r, the text "ab" (hash 97 * 31 + 98 =
    // 3105) gives 31 * r + 3105, and a null text adds 0.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (text != null ? text.hashCode() : 0);
    result = 31 * result + (getShowButton() ? 1 : 0);
    result = 31 * result + (getShareEnable() ? 1 : 0);
    result = 31 * result + (listener != null ? listener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Shows the text and both flags followed by the base model's text; the callback and the
    // listeners are not printed.
    return "ItemAttachmentHeaderModel_{" +
        "text=" + text +
        ", showButton=" + getShowButton() +
        ", shareEnable=" + getShareEnable() +
        "}" + super.toString();
  }
}
