/*
 * Fetches the user's metadata for the places screen once SessionUtils reports a valid session,
 * unless the activity is finishing. The request carries the access token, and its listeners keep
 * this callback to reach the activity. It is tagged with the callback before being added to the
 * shared Volley queue.
 */
package unnamed;

import com.android.volley.Request;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.PlacesActivity;

/**
 * Callback provided to SessionUtils for making a get user metadata request
 */

public class GetUserMetadataCallback implements SessionUtils.Callback {

    final PlacesActivity activity;

    public GetUserMetadataCallback(PlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionValid() {
        if (!activity.isFinishing()) {
            Request userMetadataRequest = RequestHelper.getInstance(activity).BuildGetUserMetadataRequest(SessionUtils.getAccessToken(activity),
                    new UserMetadataResponseListener(this),
                    new UserMetadataErrorListener(this));
            userMetadataRequest.setTag(this);
            VolleyHelper.getInstance(activity).addToRequestQueue(userMetadataRequest);
        }
    }
}
