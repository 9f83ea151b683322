package unnamed;

import android.os.Build;
import android.support.annotation.Nullable;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.view.ViewCompat;
import android.view.View;

/**
 * Floating button impl that counter-rotates its shape and shadow drawables to match the view's
 * rotation, and animates show/hide by scale and alpha.
 */
public class RotatingFabImpl extends LollipopFloatingButtonImpl {
  private float lastRotation;

  public RotatingFabImpl(VisibilityAwareImageButton view,
      ButtonShadowDelegate shadowDelegate, FabBorderHelper.AnimatorFactory animatorFactory) {
    super(view, shadowDelegate, animatorFactory);
    // Seeds the rotation so the first shadow change with no rotation change does nothing.
    lastRotation = this.view.getRotation();
  }

  @Override
  boolean requiresPreDrawListener() {
    // Always true, so the pre-draw hook keeps running and rotation changes are picked up.
    return true;
  }

  @Override
  void onCompatShadowChanged() {
    final float currentRotation = this.view.getRotation();
    // Drawables are updated only when the rotation actually changes, so most frames skip the work.
    if (this.lastRotation != currentRotation) {
      this.lastRotation = currentRotation;
      applyRotationLayer();
    }
  }

  @Override
  void hide(@Nullable final FabController.VisibilityChangeListener listener, final boolean fromUser) {
    // Returns early so a repeated hide() does not restart a running hide animation.
    if (isOrWillBeHidden()) {
      // We either are or will soon be hidden, skip the call
      return;
    }

    // Cancels any running show so its end listener cannot mark the button visible.
    this.view.animate().cancel();

    if (shouldAnimateVisibilityChange()) {
      // 1 = hide animation running
      this.animationState = 1;

      this.view.animate()
              .scaleX(0.f)
              .scaleY(0.f)
              .alpha(0.f)
              .setDuration(200L)
              .setInterpolator(FabAnimationInterpolators.HIDE_INTERPOLATOR)
              .setListener(new HideAnimationListener(this, fromUser, listener));
    } else {
      // If anything just set the visibility to GONE and return
      this.view.internalSetVisibility(View.GONE, fromUser);
      // With no animation, the listener is notified right away.
      if (listener != null) {
        listener.onHidden();
      }
    }
  }

  @Override
  void show(@Nullable final FabController.VisibilityChangeListener listener, final boolean fromUser) {
    // Returns early so a repeated show() does not restart the animation.
    if (isOrWillBeShown()) {
      // We either are or will soon be visible, skip the call
      return;
    }

    this.view.animate().cancel();

    if (shouldAnimateVisibilityChange()) {
      // 2 = show animation running
      this.animationState = 2;
      // A button that is already visible grows from its current scale, not from zero.
      if (this.view.getVisibility() != View.VISIBLE) {
        // If the view isn't visible currently, we'll animate it from zero scale
        this.view.setAlpha(0f);
        this.view.setScaleY(0f);
        this.view.setScaleX(0f);
      }
      this.view.animate()
              .scaleX(1.f)
              .scaleY(1.f)
              .alpha(1.f)
              .setDuration(200L)
              .setInterpolator(FabAnimationInterpolators.SHOW_INTERPOLATOR)
              .setListener(new ExpandAnimatorListener(this, fromUser, listener));
    } else {
      // If anything just set the visibility to VISIBLE and return
      this.view.internalSetVisibility(View.VISIBLE, fromUser);
      // The values are reset in case a cancelled hide left them partway.
      this.view.setAlpha(1f);
      this.view.setScaleY(1f);
      this.view.setScaleX(1f);

      if (listener != null) {
        listener.onShown();
      }
    }
  }

  private boolean shouldAnimateVisibilityChange() {
    // Animations run only once the view is laid out and outside the layout editor.
    return ViewCompat.isLaidOut(this.view) && !this.view.isInEditMode();
  }

  private void applyRotationLayer() {
    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
      // On KitKat, non-right-angle rotations use a software layer; at 0, 90, 180 or 270 degrees
      // the layer is removed again.
      if (this.lastRotation % 90 != 0) {
        if (this.view.getLayerType() != View.LAYER_TYPE_SOFTWARE) {
          this.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
      } else {
        if (this.view.getLayerType() != View.LAYER_TYPE_NONE) {
          this.view.setLayerType(View.LAYER_TYPE_NONE, null);
        }
      }
    }

    // The drawables get the opposite angle, for example a view at 30 degrees gives -30.
    final float rotation = -this.lastRotation;

    if (this.shadowDrawable2 != null) {
      this.shadowDrawable2.setRotation(rotation);
    }
    if (this.shapeDrawable != null) {
      this.shapeDrawable.setRotation(rotation);
    }
  }
}
