/*
 * Handles a successful cancel-ride response by closing the progress dialog and telling the
 * fragment's host callback that the ride is complete; the response body is not read.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.template.RideActiveFragment;

class CancelRideResponseListener implements Response.Listener {
    final CancelRideCallback parent;

    CancelRideResponseListener(CancelRideCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object o) {
        if(parent.fragment.getActivity() != null) {
            // Dismiss progress dialog
            RideActiveFragment.getProgressDialog(parent.fragment).dismiss();

            // Leave the ride view
            parent.fragment.mCallback.onRideComplete();
        }
    }
}
