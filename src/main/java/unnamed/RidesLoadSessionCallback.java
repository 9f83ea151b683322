/*
 * Once the session is confirmed and the main screen is open, queues a request for the user's rides
 * with the current access token. RidesLoadSuccessListener fills the ride list and
 * RidesLoadErrorListener reports failure. Both read the activity, and the success path reads the
 * refreshing flag, from this callback.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.MainActivity;

public class RidesLoadSessionCallback implements SessionUtils.Callback {

    final MainActivity activity;
    /**
     * The flag is not used for the request itself. RidesLoadSuccessListener passes it to
     * MainActivity.showRideState after the rides arrive.
     */
    final boolean refreshing;

    public RidesLoadSessionCallback(MainActivity activity, boolean refreshing) {
        this.activity = activity;
        this.refreshing = refreshing;
    }

    @Override
    public void onSessionValid() {

        if (!activity.isFinishing()) {
            // The session is valid.
            VolleyHelper.getInstance(activity).addToRequestQueue(
                    RequestHelper.getInstance(activity).BuildGetRidesRequest(SessionUtils.getAccessToken(activity),
                            new RidesLoadSuccessListener(this),
                            new RidesLoadErrorListener(this))
                            .setTag(this));
        }
    }

}
