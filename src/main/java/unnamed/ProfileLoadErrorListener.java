package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.EditProfileActivity;

/**
 * Error handler for the profile fetch. It dismisses the progress dialog before reporting.
 */
class ProfileLoadErrorListener implements Response.ErrorListener {

    final ProfileLoadSessionCallback callback;

    ProfileLoadErrorListener(ProfileLoadSessionCallback callback) {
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
            // Uses the two-argument handleError overload, unlike the other listeners here.
            ErrorHelper.handleError(callback.activity, error);
        }
    }
}
