/*
 * After a profile update succeeds, and unless the screen is already finishing, dismisses the
 * progress dialog, stores the user returned by the server, shows a saved toast and finishes the
 * edit-profile screen.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.sdk.model.User;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.template.EditProfileActivity;
import com.lantara.android.template.R;

class ProfileUpdateSuccessListener implements Response.Listener {

    final ProfileUpdateSessionCallback callback;

    ProfileUpdateSuccessListener(ProfileUpdateSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {
        onUserUpdated((User) response);
    }

    public void onUserUpdated(User user) {
        if (!callback.activity.isFinishing()) {

            EditProfileActivity.getProgressDialog(callback.activity).dismiss();
            // This stores the user from the response, not the one ProfileUpdateSessionCallback
            // sent, so values set by the server are kept.
            UserUtils.setUser(callback.activity, user);
            Toast.makeText(callback.activity, callback.activity.getString(R.string.profile_saved), Toast.LENGTH_SHORT).show();

            // finish comes last, so the dialog is already dismissed and the user already saved
            // when the screen closes.
            callback.activity.finish();
        }
    }
}
