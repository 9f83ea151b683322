/*
 * When the session is valid and the fragment still has an activity, requests a fresh copy of the
 * fragment's ride by its id. The access token is sent with the request, and the results go to
 * RiderRideResponseListener and RiderRideErrorListener.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.BaseRideFragment;

public class RiderRideSessionCallback implements SessionUtils.Callback {

    final BaseRideFragment fragment;

    public RiderRideSessionCallback(BaseRideFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onSessionValid() {
        // mRide must already be set, because its id selects which ride to fetch.
        if (fragment.getActivity() != null)
            VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(RequestHelper.getInstance(fragment.getActivity()).
                    BuildGetRiderRideRequest(SessionUtils.getAccessToken(fragment.getActivity()), fragment.mRide.getId(),
                    new RiderRideResponseListener(this), new RiderRideErrorListener(this)));
    }
}
