package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import com.lantara.android.template.EditProfileActivity;

/**
 * Dialog button handler that asks for the camera permission.
 */
public class CameraPermissionClickListener implements DialogInterface.OnClickListener {

    final EditProfileActivity activity;

    public CameraPermissionClickListener(EditProfileActivity activity) {
        this.activity = activity;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     *               of the item clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Request code 0 is what the activity's permission result handler receives. Any button or
        // item index triggers the request.
        ActivityCompat.requestPermissions(activity, new String[]{
                Manifest.permission.CAMERA}, 0);
    }
}
