/*
 * Completes ride creation while the fragment still has an activity: dismisses the progress dialog,
 * hides the bottom sheet and passes the new ride to the fragment's callbacks.
 */
package unnamed;

import android.support.design.widget.BottomSheetBehavior;

import com.android.volley.Response;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.template.RideSetupFragment;

public class RideCreatedResponseListener implements Response.Listener {

    final RideSetupFragment fragment;

    public RideCreatedResponseListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        handleRideCreated((RiderRide) o);
    }

    public void handleRideCreated(RiderRide ride) {
        if (fragment.getActivity() != null) {
            RideSetupFragment.getProgressDialog(fragment).dismiss();
            // If BottomSheetStateListener is the sheet's callback, this hidden state also hides
            // the footer.
            RideSetupFragment.getBottomSheet(fragment).setState(BottomSheetBehavior.STATE_HIDDEN);
            // Callbacks run last, after the setup UI is put away.
            RideSetupFragment.getCallbacks(fragment).onRideCreated(ride);
        }
    }
}
