package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Tracks a section's expand or collapse animation and its optional end callback.
 */
class ExpandAnimatorListener extends AnimatorListenerAdapter {
    final CollapsibleSection section;
    final boolean expanding;
    final SectionAnimation.AnimationEndCallback onEnd;

    ExpandAnimatorListener(CollapsibleSection section, boolean expanding, SectionAnimation.AnimationEndCallback onEnd) {
        this.section = section;
        this.expanding = expanding;
        this.onEnd = onEnd;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Reports state 0 and the direction when the animation starts.
        section.stateListener.onStateChanged(0, expanding);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // State goes back to 0 before onEnd, so the callback sees the final state.
        section.state = 0;
        if (onEnd != null) {
            onEnd.onEnd();
        }
    }
}
