package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lantara.android.template.RideCompleteFragment;

/**
 * Handles the raw touch stream itself, so the pressed state must be set and cleared by hand.
 */
public class RideCompleteTouchListener implements View.OnTouchListener {
    final RideCompleteFragment fragment;

    public RideCompleteTouchListener(RideCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The rating dialog opens on release, not on press.
        if(event.getAction() == MotionEvent.ACTION_UP) { // When the touch is released
            RideCompleteFragment.triggerRatingDialog(fragment); // Trigger the Rating Dialog
            v.setPressed(false);
        }
        if(event.getAction() == MotionEvent.ACTION_DOWN) { v.setPressed(true); } // Show pressed state while touched
        if(event.getAction() == MotionEvent.ACTION_CANCEL) { v.setPressed(false); } // If the touch is cancelled, make sure pressed state is cancelled as well
        // Returning true consumes every event, including DOWN; without it no UP would arrive.
        return true;
    }
}
