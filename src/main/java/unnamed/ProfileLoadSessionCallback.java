/*
 * Once the session is confirmed and the edit-profile screen is open, queues a request for the
 * user's private profile with the current access token. ProfileLoadSuccessListener stores the user
 * and ProfileLoadErrorListener reports failure. Each of them dismisses the activity's progress
 * dialog.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.EditProfileActivity;

public class ProfileLoadSessionCallback implements SessionUtils.Callback {

    final EditProfileActivity activity;

    public ProfileLoadSessionCallback(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionValid() {

        // A finishing activity gets no request, so neither listener touches the dialog of a
        // closing screen.
        if (!activity.isFinishing()) {
            // The session is valid.
            VolleyHelper.getInstance(activity).addToRequestQueue(
                    RequestHelper.getInstance(activity)
                            .BuildGetUserPrivateProfileRequest(SessionUtils.getAccessToken(activity),
                                    new ProfileLoadSuccessListener(this),
                                    new ProfileLoadErrorListener(this))
                            .setTag(this));
        }
    }
}
