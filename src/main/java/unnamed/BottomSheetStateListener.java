/*
 * Hides the ride setup fragment's footer when the bottom sheet reaches the hidden state; sliding
 * changes nothing.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.design.widget.BottomSheetBehavior;
import android.view.View;

import com.lantara.android.template.RideSetupFragment;

public class BottomSheetStateListener extends BottomSheetBehavior.BottomSheetCallback {

    final RideSetupFragment fragment;

    public BottomSheetStateListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStateChanged(@NonNull View view, int newState) {
        // Expanded, collapsed, dragging and settling states fall through with no effect.
        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
            RideSetupFragment.hideFooter(fragment);
        }
    }

    @Override
    public void onSlide(@NonNull View view, float slideOffset) {
        // No op
    }
}
