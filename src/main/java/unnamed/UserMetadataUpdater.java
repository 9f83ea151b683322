/*
 * Sends a user metadata change once the session is valid: the update params given at construction
 * go into a Volley request with the stored access token. UpdateMetadataResponseListener and
 * UpdateMetadataErrorListener handle the result through this updater's activity.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideReceiptActivity;

public class UserMetadataUpdater implements SessionUtils.Callback {

    final RideReceiptActivity activity;
    /**
     * Passed as given when the request is built; the updater itself never changes them.
     */
    final UserMetadata.UserMetadataUpdateParams params;

    public UserMetadataUpdater(RideReceiptActivity activity, UserMetadata.UserMetadataUpdateParams params) {
        this.activity = activity;
        this.params = params;
    }

    @Override
    public void onSessionValid() {
        if (!activity.isFinishing()) {
            // Tagged with this updater so the queue can cancel it by that tag; nothing is queued
            // if the activity is finishing.
            VolleyHelper.getInstance(activity).addToRequestQueue(RequestHelper.getInstance(activity).BuildUpdateUserMetadataRequest(
                    SessionUtils.getAccessToken(activity),
                    params,
                    new UpdateMetadataResponseListener(this),
                    new UpdateMetadataErrorListener(this)).setTag(this));
        }
    }
}
