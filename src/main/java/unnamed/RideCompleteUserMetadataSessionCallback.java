/*
 * Once the session is valid, queues a request for the user's metadata. The preference travels with
 * this callback so the success listener can act on it when the response arrives.
 */
package unnamed;

import android.content.Context;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideCompleteFragment;

/**
 * Fetches user metadata so the app can check whether the ride's driver is already in the list of
 * the chosen preference.
 */
public class RideCompleteUserMetadataSessionCallback implements SessionUtils.Callback {
    final RideCompleteFragment fragment;
    /**
     * Not sent with the request; it is only read by the success listener to pick which list to
     * check and which dialog to show.
     */
    final String preference;

    public RideCompleteUserMetadataSessionCallback(RideCompleteFragment fragment, String preference) {
        this.fragment = fragment;
        this.preference = preference;
    }

    @Override
    public void onSessionValid() {
        Context context = fragment.getActivity();
        // Without an activity nothing is queued and neither listener runs.
        if(context != null) {
            // The request is tagged with this callback, so it can be cancelled by tag.
            VolleyHelper.getInstance(context).addToRequestQueue(
                    RequestHelper.getInstance(context).
                            BuildGetUserMetadataRequest(
                                    SessionUtils.getAccessToken(context),
                                    new RideCompleteUserMetadataSuccessListener(this),
                                    new RideCompleteUserMetadataErrorListener(this)).setTag(this));
        }
    }
}
