package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.lantara.android.template.EditProfileActivity;

/**
 * Handles the choice in the photo options dialog: item 0 takes a photo with the camera (asking
 * for the camera permission first), item 1 picks an image from the gallery; both results come
 * back to the activity (requests 2000 and 2001).
 */
public class PhotoOptionClickListener implements DialogInterface.OnClickListener {

    final EditProfileActivity activity;

    public PhotoOptionClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The indexes must follow the dialog's item order, 0 for camera and 1 for gallery. Any
        // other index does nothing.
        if (which == 0) {
            EditProfileActivity.callRequestCameraPermission(activity);
        } else if (which == 1) {
            Intent pickIntent = new Intent(Intent.ACTION_GET_CONTENT);
            pickIntent.setType("image/*");
            // 2001 must match the request code the activity handles for a gallery pick.
            activity.startActivityForResult(pickIntent, 2001);
        }
    }
}
