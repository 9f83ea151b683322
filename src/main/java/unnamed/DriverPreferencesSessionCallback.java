/*
 * Once the session is confirmed valid, queues a request for the user's metadata using the session
 * access token. This callback is shared by the response and error listeners, and both reach the
 * fragment through its field.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesFragment;

public class DriverPreferencesSessionCallback implements SessionUtils.Callback {
    final DriverPreferencesFragment fragment;

    public DriverPreferencesSessionCallback(DriverPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSessionValid() {
        // A detached fragment has no activity to supply the context for the queue, the request
        // builder and the token, so nothing is sent.
        if (fragment.getActivity() != null) {
            VolleyHelper.getInstance(fragment.getActivity())
                    .addToRequestQueue(RequestHelper.getInstance(fragment.getActivity())
                            .BuildGetUserMetadataRequest(SessionUtils.getAccessToken(fragment.getActivity()),
                                    new DriverPreferencesMetadataResponseListener(this),
                                    new DriverPreferencesMetadataErrorListener(this)));
        }
    }
}
