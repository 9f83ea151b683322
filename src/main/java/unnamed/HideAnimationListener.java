package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Hide animation listener. It keeps the button visible while shrinking and sets GONE only if the
 * animation was not cancelled.
 */
class HideAnimationListener extends AnimatorListenerAdapter {

    final RotatingFabImpl owner;
    /**
     * This holds hide()'s fromUser value and is passed as the visibility change origin.
     */
    final boolean animate;
    final FabController.VisibilityChangeListener callback;

    private boolean cancelled;

    HideAnimationListener(RotatingFabImpl owner, boolean animate, FabController.VisibilityChangeListener callback) {
        this.owner = owner;
        this.animate = animate;
        this.callback = callback;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The view stays VISIBLE for the animation. The cancelled flag is reset in case this
        // listener is reused.
        owner.view.internalSetVisibility(View.VISIBLE, animate);
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 0 = no animation running
        owner.animationState = 0;

        // A cancelled hide, for example one interrupted by show(), must not set GONE or report
        // hidden.
        if (!cancelled) {
            owner.view.internalSetVisibility(View.GONE, animate);
            if (callback != null) {
                callback.onHidden();
            }
        }
    }
}
