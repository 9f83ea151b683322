package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.EditProfileActivity;

/**
 * Error handler for the profile update. The screen stays open so the user can retry.
 */
class ProfileUpdateErrorListener implements Response.ErrorListener {

    final ProfileUpdateSessionCallback callback;

    ProfileUpdateErrorListener(ProfileUpdateSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (!callback.activity.isFinishing()) {

            EditProfileActivity.getProgressDialog(callback.activity).dismiss();
            ErrorHelper.handleError(callback.activity, error, null);
        }
    }

}
