/*
 * Holds the edited user for the update step that follows a session check. If the edit-profile
 * screen is still open, it queues a request that sends that user with the current access token.
 * The success listener saves the server's copy and closes the screen; the error listener reports
 * the failure.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.EditProfileActivity;

public class ProfileUpdateSessionCallback implements SessionUtils.Callback {

    final EditProfileActivity activity;
    /**
     * The user is fixed at construction. Edits made on screen afterwards are sent only if they
     * change this same object.
     */
    final User user;

    public ProfileUpdateSessionCallback(EditProfileActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSessionValid() {

        if (!activity.isFinishing()) {
            VolleyHelper.getInstance(activity).addToRequestQueue(
                    RequestHelper.getInstance(activity).BuildUpdateUserRequest(SessionUtils.getAccessToken(activity),
                            user,
                            new ProfileUpdateSuccessListener(this),
                            new ProfileUpdateErrorListener(this))
                            .setTag(this));
        }
    }
}
