/*
 * Epoxy model for a survey navigation row that holds a "next" flag, a "previous" flag and a click
 * callback for each, and takes part in Epoxy's add, bind, unbind and visibility cycle. Every
 * property setter calls onMutation before it writes and returns the model itself, so calls chain.
 * The same properties feed equals and hashCode, which Epoxy uses both to diff rows and to check
 * that nothing changed after the model was added. Four optional lifecycle listeners are called
 * alongside the base class's own handling, and reset restores every default so the instance can be
 * reused.
 */
package ru.evritia.agitator.ui.survey;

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

public class ItemNavigationModel_ extends ItemNavigationModel implements GeneratedModel<NavigationVH>, ItemNavigationModelBuilder {
  /**
   * Optional callbacks set through onBind, onUnbind and the two visibility setters, where null
   * means no callback; equals and hashCode look only at whether each one is set, not at which
   * object it is.
   */
  private OnModelBoundListener<ItemNavigationModel_, NavigationVH> onModelBoundListener_epoxyGeneratedModel;
  private OnModelUnboundListener<ItemNavigationModel_, NavigationVH> onModelUnboundListener_epoxyGeneratedModel;
  private OnModelVisibilityStateChangedListener<ItemNavigationModel_, NavigationVH> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
  private OnModelVisibilityChangedListener<ItemNavigationModel_, NavigationVH> onModelVisibilityChangedListener_epoxyGeneratedModel;

  public ItemNavigationModel_() {
    super();
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    // Adding with debug validation records the model's state at this moment, so the pre-bind and
    // post-bind checks below can detect later changes.
    addWithDebugValidation(controller);
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final NavigationVH object,
      final int position) {
    // Runs before the view is bound; if a setter changed the model after addTo, the recorded state
    // no longer matches and Epoxy reports it with this message.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void handlePostBind(final NavigationVH object, int position) {
    // The bound listener runs before the check on the next line, so a listener that changes this
    // model is reported as a change during the bind call.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  @Override
  public ItemNavigationModel_ onBind(
      OnModelBoundListener<ItemNavigationModel_, NavigationVH> listener) {
    // onMutation runs before the field is written, so setting a listener on a model that was
    // already added is flagged before any state changes.
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(NavigationVH object) {
    // The base unbind work finishes first, and only then is the unbound listener told about the
    // holder.
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
  }

  @Override
  public ItemNavigationModel_ onUnbind(
      OnModelUnboundListener<ItemNavigationModel_, NavigationVH> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, NavigationVH object) {
    // The listener receives the new state first, and the base class handles it afterwards; the
    // same order holds for the percentage-based visibility callback below.
    if (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityStateChangedListener_epoxyGeneratedModel.onVisibilityStateChanged(this, object, visibilityState);
    }
    super.onVisibilityStateChanged(visibilityState, object);
  }

  @Override
  public ItemNavigationModel_ onVisibilityStateChanged(
      OnModelVisibilityStateChangedListener<ItemNavigationModel_, NavigationVH> listener) {
    onMutation();
    this.onModelVisibilityStateChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void onVisibilityChanged(float percentVisibleBefore, float percentVisibleAfter,
      int visibleHeightBefore, int visibleHeightAfter, NavigationVH object) {
    if (onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
      onModelVisibilityChangedListener_epoxyGeneratedModel.onVisibilityChanged(this, object, percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter);
    }
    super.onVisibilityChanged(percentVisibleBefore, percentVisibleAfter, visibleHeightBefore, visibleHeightAfter, object);
  }

  @Override
  public ItemNavigationModel_ onVisibilityChanged(
      OnModelVisibilityChangedListener<ItemNavigationModel_, NavigationVH> listener) {
    onMutation();
    this.onModelVisibilityChangedListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public ItemNavigationModel_ nextActive(boolean nextActive) {
    onMutation();
    // The flag is stored through the superclass setter, while the two callbacks below are written
    // straight to the inherited fields.
    super.setNextActive(nextActive);
    return this;
  }

  public boolean nextActive() {
    return super.getNextActive();
  }

  @Override
  public ItemNavigationModel_ nextListener(Function0<Unit> nextListener) {
    onMutation();
    // equals compares this callback with its own equals. A different Function0 instance that does
    // not override equals therefore makes the model unequal to its previous build, and Epoxy
    // treats the row as changed.
    this.nextListener = nextListener;
    return this;
  }

  public Function0<Unit> nextListener() {
    return nextListener;
  }

  @Override
  public ItemNavigationModel_ prevActive(boolean prevActive) {
    onMutation();
    super.setPrevActive(prevActive);
    return this;
  }

  public boolean prevActive() {
    return super.getPrevActive();
  }

  @Override
  public ItemNavigationModel_ prevListener(Function0<Unit> prevListener) {
    onMutation();
    this.prevListener = prevListener;
    return this;
  }

  public Function0<Unit> prevListener() {
    return prevListener;
  }

  @Override
  public ItemNavigationModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ItemNavigationModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ItemNavigationModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemNavigationModel_ id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ItemNavigationModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public ItemNavigationModel_ id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public ItemNavigationModel_ layout(int layoutRes) {
    // Replaces, for this instance only, the layout that getDefaultLayout would otherwise supply.
    super.layout(layoutRes);
    return this;
  }

  @Override
  public ItemNavigationModel_ spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ItemNavigationModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ItemNavigationModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ItemNavigationModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected NavigationVH createNewHolder() {
    // Epoxy calls this whenever it needs a holder for a newly created view, and each call returns
    // a new one.
    return new NavigationVH();
  }

  @Override
  protected int getDefaultLayout() {
    // Used when layout(int) was never called. In that case it also serves as Epoxy's view type,
    // because the view type defaults to the layout.
    return R.layout.item_navigation;
  }

  @Override
  public ItemNavigationModel_ reset() {
    // Listeners and properties go back to null and false before super.reset clears the base model
    // state, so a reset instance holds the same values as a newly constructed one.
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    onModelVisibilityStateChangedListener_epoxyGeneratedModel = null;
    onModelVisibilityChangedListener_epoxyGeneratedModel = null;
    super.setNextActive(false);
    this.nextListener = null;
    super.setPrevActive(false);
    this.prevListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) return true;
    if (!(o instanceof ItemNavigationModel_)) {
      return false;
    }
    // super.equals handles the base model fields. The four Epoxy listeners then count only by
    // being set or unset, so swapping one listener for another leaves two models equal.
    if (!super.equals(o)) return false;
    ItemNavigationModel_ that = (ItemNavigationModel_) o;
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
    if (getNextActive() != that.getNextActive()) {
      return false;
    }
    // Unlike the Epoxy listeners above, the navigation callbacks are compared with their own
    // equals.
    if (nextListener != null ? !nextListener.equals(that.nextListener) : that.nextListener != null) {
      return false;
    }
    if (getPrevActive() != that.getPrevActive()) {
      return false;
    }
    if (prevListener != null ? !prevListener.equals(that.prevListener) : that.prevListener != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field, so equal models produce equal hashes. Each step is result =
    // 31 * result + part, where a listener or flag adds 1 when set or true and 0 otherwise; for
    // example, a running result of 5 with the bound listener set becomes 31 * 5 + 1 = 156.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityStateChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelVisibilityChangedListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (getNextActive() ? 1 : 0);
    result = 31 * result + (nextListener != null ? nextListener.hashCode() : 0);
    result = 31 * result + (getPrevActive() ? 1 : 0);
    result = 31 * result + (prevListener != null ? prevListener.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints only the two flags, followed by the base model's own text; the callbacks are left
    // out.
    return "ItemNavigationModel_{" +
        "nextActive=" + getNextActive() +
        ", prevActive=" + getPrevActive() +
        "}" + super.toString();
  }
}
