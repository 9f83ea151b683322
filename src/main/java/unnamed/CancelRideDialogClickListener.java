/*
 * Dialog button handler that asks the ride waiting fragment to start session validation; the which
 * argument is ignored, so any button wired here acts the same.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.RideWaitingFragment;

public class CancelRideDialogClickListener implements DialogInterface.OnClickListener {

    final RideWaitingFragment fragment;

    public CancelRideDialogClickListener(RideWaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RideWaitingFragment.startSessionValidation(fragment);
    }
}
