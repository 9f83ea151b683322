/*
 * Dialog button handler that marks the tip as waived on the fragment, then starts ride completion.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.RideCompleteFragment;

public class RideCompleteConfirmClickListener implements DialogInterface.OnClickListener {
    final RideCompleteFragment fragment;

    public RideCompleteConfirmClickListener(RideCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The flag is set before completion is triggered, so any read of it during completion sees
        // true.
        RideCompleteFragment.setTipWaived(fragment, true);
        RideCompleteFragment.triggerCompleteRide(fragment); // Trigger Complete Ride
    }
}
