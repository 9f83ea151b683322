package unnamed;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.design.widget.VisibilityAwareImageButton;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Interpolator;

/**
 * Shared base for the floating action button: stores elevations and the visibility animation
 * state, and handles padding and the pre-draw listener.
 */
public abstract class FloatingActionButtonImpl {

  static final Interpolator interpolator = FabAnimationInterpolators.INTERPOLATOR;

  static final int[] PRESSED_ENABLED_STATE_SET = {
      android.R.attr.state_pressed, android.R.attr.state_enabled
  };

  static final int[] FOCUSED_ENABLED_STATE_SET = {
      android.R.attr.state_focused, android.R.attr.state_enabled
  };

  static final int[] ENABLED_STATE_SET = {
      android.R.attr.state_enabled
  };

  static final int[] EMPTY_STATE_SET = new int[0];

  /**
   * 0 idle, 1 being hidden, 2 being shown, as read by isOrWillBeShown and isOrWillBeHidden.
   */
  int animationState = 0;
  float elevation;
  float pressedTranslationZ;
  Drawable shadowDrawable;
  Drawable rippleDrawable;

  ShadowBackgroundHelper shapeDrawable;
  Drawable contentBackground;

  final FabBorderHelper.AnimatorFactory callback;
  private final Rect tmpRect = new Rect();
  private ViewTreeObserver.OnPreDrawListener preDrawListener;


  final ButtonShadowDelegate shadowViewDelegate;

  final VisibilityAwareImageButton view;

  FloatingActionButtonImpl(VisibilityAwareImageButton view,
      ButtonShadowDelegate shadowViewDelegate, FabBorderHelper.AnimatorFactory animatorFactory) {
    this.view = view;
    this.shadowViewDelegate = shadowViewDelegate;
    this.callback = animatorFactory;
  }


  abstract void onElevationsChanged(float elevation, float pressedTranslationZ);

  void onCompatShadowChanged() {
  }

  public abstract void setBackgroundDrawable(ColorStateList backgroundTint,
      PorterDuff.Mode backgroundTintMode, int rippleColor, int borderWidth);

  public abstract void setBackgroundTintList(ColorStateList tint);

  public abstract void setBackgroundTintMode(PorterDuff.Mode tintMode);

  public abstract void setRippleColor(int rippleColor);

  /**
   * Notifies subclasses only on a real change, so setting the same value again does no work.
   */
  public final void setElevation(float elevation) {
    if (this.elevation != elevation) {
      this.elevation = elevation;
      onElevationsChanged(elevation, pressedTranslationZ);
    }
  }

  public abstract float getElevation();

  /**
   * Like setElevation, subclasses are told only when the value changes.
   */
  public final void setPressedTranslationZ(float translationZ) {
    if (pressedTranslationZ != translationZ) {
      pressedTranslationZ = translationZ;
      onElevationsChanged(elevation, translationZ);
    }
  }


  public abstract void onDrawableStateChanged();

  public abstract void onStateChanged(int[] stat);

  public abstract void jumpDrawableToCurrentState();

  public final Drawable getContentBackground() {
    return contentBackground;
  }


  public abstract void show(@Nullable FloatingActionButtonImpl.VisibilityChangeListener listener,
      boolean fromUser);

  public abstract void hide(@Nullable FloatingActionButtonImpl.VisibilityChangeListener listener,
      boolean fromUser);

  /**
   * The listener is added only when the subclass asks for one; the base returns false.
   */
  public void onAttachedToWindow() {
    if (requiresPreDrawListener()) {
      ensurePreDrawListener();
      view.getViewTreeObserver().addOnPreDrawListener(this.preDrawListener);
    }
  }

  /**
   * Clearing the field lets a later attach create a fresh listener.
   */
  public void onDetachedFromWindow() {
    if (preDrawListener != null) {
      view.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
      preDrawListener = null;
    }
  }

  boolean requiresPreDrawListener() {
    return false;
  }

  abstract void getPadding(Rect rect);

  /**
   * Reuses one Rect to avoid allocating. The subclass fills it, then the shadow delegate receives
   * the same values.
   */
  public final void updatePadding() {
    Rect rect = tmpRect;
    getPadding(rect);
    onPaddingUpdated(rect);
    shadowViewDelegate.setShadowPadding(rect.left, rect.top, rect.right, rect.bottom);
  }

  void onPaddingUpdated(Rect padding) {
  }

  /**
   * 用来生成加边框的背景Drawable
   */
  ShadowBackgroundHelper createBorderDrawable(int borderWidth, ColorStateList backgroundTint) {
    Resources res = view.getResources();
    ShadowBackgroundHelper borderDrawable = createShapeDrawable();

    borderDrawable.setBorderColors(res.getColor(R.color.design_fab_stroke_top_outer_color),
        res.getColor(R.color.design_fab_stroke_top_inner_color),
        res.getColor(R.color.design_fab_stroke_end_inner_color),
        res.getColor(R.color.design_fab_stroke_end_outer_color));
    borderDrawable.setBorderWidth(borderWidth);
    borderDrawable.setBorderTint(backgroundTint);
    return borderDrawable;
  }

  ShadowBackgroundHelper createShapeDrawable() {
    return new ShadowBackgroundHelper();
  }

  /**
   * Created lazily, so a button that never needs it allocates nothing.
   */
  private void ensurePreDrawListener() {
    if (preDrawListener == null) {
      preDrawListener = new PreDrawListener(this);
    }
  }

  /**
   * White oval base shape; the tint is applied separately.
   */
  GradientDrawable createGradientDrawable() {
    GradientDrawable shapeDrawable = new GradientDrawable();
    shapeDrawable.setShape(GradientDrawable.OVAL);
    shapeDrawable.setColor(Color.WHITE);
    return shapeDrawable;
  }

  /**
   * Visible and not hiding, or hidden and already animating in.
   */
  boolean isOrWillBeShown() {
    if (view.getVisibility() != View.VISIBLE) {
      return animationState == 2; // 2: being shown
    } else {
      return animationState != 1; // 1: being hidden
    }
  }

  /**
   * Mirror of isOrWillBeShown: visible but hiding, or invisible and not animating in.
   */
  boolean isOrWillBeHidden() {
    if (view.getVisibility() == View.VISIBLE) {
      return animationState == 1; // 1: being hidden
    } else {
      return animationState != 2; // 2: being shown
    }
  }

  public interface VisibilityChangeListener {

    void onShown();

    void onHidden();
  }
}
