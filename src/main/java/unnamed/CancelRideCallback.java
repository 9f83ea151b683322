/*
 * Sends the cancel request for the fragment's current ride once SessionUtils reports a valid
 * session. The request carries the stored access token and the ride id. Its two listeners hold
 * this callback, so they can reach the fragment when Volley answers.
 */
package unnamed;

import com.android.volley.Request;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideActiveFragment;

/**
 * Callback provided to SessionUtils for making a cancel ride request
 */

public class CancelRideCallback implements SessionUtils.Callback {
    final RideActiveFragment fragment;

    public CancelRideCallback(RideActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionValid() {
        // A detached fragment has no activity, so nothing is sent.
        if(fragment.getActivity() != null) {
            Request cancelRideRequest = RequestHelper.getInstance(fragment.getActivity()).BuildRiderCancelRideRequest(SessionUtils.getAccessToken(fragment.getActivity()),
                    fragment.mRide.getId(),
                    new CancelRideResponseListener(this),
                    new CancelRideErrorListener(this));
            cancelRideRequest.setTag(this);
            VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(cancelRideRequest);
        }
    }
}
