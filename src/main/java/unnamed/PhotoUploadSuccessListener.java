/*
 * After a successful upload, and only while the edit-profile screen is open, shows a confirmation
 * toast, deletes the local photo file and asks the activity to fetch the updated user.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.template.EditProfileActivity;
import com.lantara.android.template.R;

class PhotoUploadSuccessListener implements Response.Listener {

    final PhotoUploadSessionCallback callback;

    PhotoUploadSuccessListener(PhotoUploadSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {

        if (!callback.activity.isFinishing()) {
            Toast.makeText(callback.activity, callback.activity.getString(R.string.photo_added), Toast.LENGTH_SHORT).show();
            // The file is deleted only on success. PhotoUploadErrorListener does not delete it.
            EditProfileActivity.callDeletePhotoFile(callback.activity);
            EditProfileActivity.callFetchUpdatedUser(callback.activity);
        }
    }

}
