/*
 * Handles a failed photo upload while the edit-profile screen is open. It dismisses the activity's
 * progress dialog, reports the error, and resets the photo view.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.EditProfileActivity;
import com.lantara.android.template.R;

class PhotoUploadErrorListener implements Response.ErrorListener {

    final PhotoUploadSessionCallback callback;

    PhotoUploadErrorListener(PhotoUploadSessionCallback callback) {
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
            // The photo view gets ic_profile_big in place of whatever it showed, because the
            // upload did not take effect.
            EditProfileActivity.getPhotoView(callback.activity).setImageResource(R.drawable.ic_profile_big);
        }
    }
}
