/*
 * Starts the cancel-ride flow by asking the fragment to validate the session; the pressed button
 * index is ignored, so any button this is set on triggers it.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.RideActiveFragment;

public class CancelRideClickListener implements DialogInterface.OnClickListener {
    final RideActiveFragment fragment;

    public CancelRideClickListener(RideActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RideActiveFragment.validateSession(fragment);
    }
}
