/*
 * Once a session is valid, queues a Volley request that cancels the waiting fragment's ride,
 * authenticated with the stored access token. RideWaitingCancelResponseListener or
 * RideWaitingCancelErrorListener receives the result, each holding this callback to reach the
 * fragment.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideWaitingFragment;

public class CancelRideSessionCallback implements SessionUtils.Callback {

    final RideWaitingFragment fragment;

    public CancelRideSessionCallback(RideWaitingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionValid() {
        // A fragment detached from its activity has no context for the token, builder or queue, so
        // nothing is sent.
        if (fragment.getActivity() != null) {
            VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(RequestHelper.getInstance(fragment.getActivity()).BuildRiderCancelRideRequest(
                    SessionUtils.getAccessToken(fragment.getActivity()),
                    fragment.mRide.getId(),
                    new RideWaitingCancelResponseListener(this),
                    new RideWaitingCancelErrorListener(this)));
        }
    }
}
