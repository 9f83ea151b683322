/*
 * On a successful cancellation, dismisses the waiting fragment's progress dialog and calls
 * onRideComplete on its callback, but only while the fragment still has an activity.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.template.RideWaitingFragment;

class RideWaitingCancelResponseListener implements Response.Listener {

    final CancelRideSessionCallback owner;

    RideWaitingCancelResponseListener(CancelRideSessionCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        if (owner.fragment.getActivity() != null) {
            RideWaitingFragment.getProgressDialog(owner.fragment).dismiss();
            owner.fragment.mCallback.onRideComplete();
        }
    }
}
