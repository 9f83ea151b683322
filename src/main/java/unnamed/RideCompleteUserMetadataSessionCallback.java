package unnamed;

import android.content.Context;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideCompleteFragment;

/**
 * Fetches user metadata so the app can check whether driverId is already in a preference list.
 */
public class RideCompleteUserMetadataSessionCallback implements SessionUtils.Callback {
    final RideCompleteFragment fragment;
    final String driverId;

    public RideCompleteUserMetadataSessionCallback(RideCompleteFragment fragment, String driverId) {
        this.fragment = fragment;
        this.driverId = driverId;
    }

    @Override
    public void onSessionValid() {
        Context context = fragment.getActivity();
        // A detached fragment has no context, so the fetch is skipped.
        if(context != null) {
            VolleyHelper.getInstance(context).addToRequestQueue(
                    RequestHelper.getInstance(context).
                            BuildGetUserMetadataRequest(
                                    SessionUtils.getAccessToken(context),
                                    new RideCompleteUserMetadataSuccessListener(this),
                                    new RideCompleteUserMetadataErrorListener(this)).setTag(this));
        }
    }
}
