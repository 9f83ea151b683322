/*
 * Animation listener that takes the receipt activity's preferences container out of the layout
 * once an animation finishes.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.lantara.android.template.RideReceiptActivity;

public class HideOnAnimationEndListener extends AnimatorListenerAdapter {

    final RideReceiptActivity activity;

    public HideOnAnimationEndListener(RideReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        // GONE rather than INVISIBLE, so the container stops taking space after the animation
        // ends.
        RideReceiptActivity.getPreferencesContainer(activity).setVisibility(View.GONE);
    }
}
