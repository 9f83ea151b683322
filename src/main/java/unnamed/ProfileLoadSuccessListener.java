/*
 * Takes the loaded private profile and, unless the activity is finishing, dismisses the
 * edit-profile progress dialog and saves the user through UserUtils.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.User;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.template.EditProfileActivity;

class ProfileLoadSuccessListener implements Response.Listener {

    final ProfileLoadSessionCallback callback;

    ProfileLoadSuccessListener(ProfileLoadSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {
        // This is an unchecked cast, so a non-User response throws ClassCastException before the
        // finishing check runs.
        onUserLoaded((User) response);
    }

    public void onUserLoaded(User user) {
        if (!callback.activity.isFinishing()) {

            EditProfileActivity.getProgressDialog(callback.activity).dismiss();
            // The user is only stored here; no view is updated by this listener.
            UserUtils.setUser(callback.activity, user);
        }
    }
}
