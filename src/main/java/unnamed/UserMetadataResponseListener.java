/*
 * Passes the user metadata from the response to the places activity after closing its progress
 * dialog.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.PlacesActivity;

class UserMetadataResponseListener implements Response.Listener {

    final GetUserMetadataCallback parent;

    UserMetadataResponseListener(GetUserMetadataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object o) {
        // The raw response is cast to UserMetadata.
        handleMetadata((UserMetadata) o);
    }

    public void handleMetadata(UserMetadata metadata) {
        if (!parent.activity.isFinishing()) {
            // A null metadata does nothing; the progress dialog is not closed here either.
            if (metadata != null) {
                // Dismiss progress
                PlacesActivity.getProgressDialog(parent.activity).dismiss();
                // Process user metadata
                PlacesActivity.handleUserMetadata(parent.activity, metadata);
            }
        }
    }
}
