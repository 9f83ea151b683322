/*
 * Sends a user-metadata update once the session is valid. It queues an update request built from
 * the session access token and the params held here. PreferenceUpdateResponseListener gets the
 * result and PreferenceUpdateErrorListener gets any error, and both read the fragment through this
 * callback.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesFragment;

public class PreferenceUpdateSessionCallback implements SessionUtils.Callback {
    final DriverPreferencesFragment fragment;
    /**
     * Captured at construction; each onSessionValid call sends these same params.
     */
    final UserMetadata.UserMetadataUpdateParams params;

    public PreferenceUpdateSessionCallback(DriverPreferencesFragment fragment, UserMetadata.UserMetadataUpdateParams params) {
        this.fragment = fragment;
        this.params = params;
    }

    @Override
    public void onSessionValid() {
        // Without an attached activity there is no context for the queue, the builder or the
        // token, so the update is not sent.
        if (fragment.getActivity() != null) {
            VolleyHelper.getInstance(fragment.getActivity())
                    .addToRequestQueue(RequestHelper.getInstance(fragment.getActivity())
                            .BuildUpdateUserMetadataRequest(SessionUtils.getAccessToken(fragment.getActivity()),
                                    params,
                                    new PreferenceUpdateResponseListener(this),
                                    new PreferenceUpdateErrorListener(this)));
        }
    }
}
