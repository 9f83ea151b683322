/*
 * Runs the upload step that follows a session check. The request carries the access token,
 * fileName and the activity's photo file. Its outcome goes to PhotoUploadSuccessListener or
 * PhotoUploadErrorListener, which reach the activity through this object's field.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.EditProfileActivity;

/**
 * Once the session is confirmed, queues the request that uploads the user's photo file together
 * with fileName.
 */
public class PhotoUploadSessionCallback implements SessionUtils.Callback {

    final EditProfileActivity activity;
    /**
     * Fixed at construction and passed through unchanged to the request builder.
     */
    final String fileName;

    public PhotoUploadSessionCallback(EditProfileActivity activity, String fileName) {
        this.activity = activity;
        this.fileName = fileName;
    }

    @Override
    public void onSessionValid() {

        // The photo file is read from the activity only inside this check, so nothing is read or
        // queued once the screen is finishing.
        if (!activity.isFinishing()) {
            // The session is valid.
            VolleyHelper.getInstance(activity).addToRequestQueue(
                    RequestHelper.getInstance(activity).BuildUpdateUserPhotoRequest(SessionUtils.getAccessToken(activity),
                            fileName,
                            EditProfileActivity.getPhotoFile(activity),
                            new PhotoUploadSuccessListener(this),
                            new PhotoUploadErrorListener(this))
                            .setTag(this));
        }
    }
}
