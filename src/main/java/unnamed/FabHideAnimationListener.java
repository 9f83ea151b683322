package unnamed;

import android.view.animation.Animation;

class FabHideAnimationListener extends FabAnimationInterpolators.AnimationListenerAdapter {
    final LollipopFloatingButtonImpl fab;
    /**
     * Holds the fromUser flag passed to hide, not the visibility.
     */
    final boolean visible;
    final FloatingActionButtonImpl.VisibilityChangeListener listener;
    FabHideAnimationListener(LollipopFloatingButtonImpl fab, boolean visible, FloatingActionButtonImpl.VisibilityChangeListener listener) {
        this.fab = fab;
        this.visible = visible;
        this.listener = listener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Clears the hiding flag set in hide, then sets GONE (8).
        fab.animationState = 0;
        fab.view.internalSetVisibility(8, visible);
        if (listener != null) {
            listener.onHidden();
        }
    }
}
