/*
 * Positive-button handler for the camera rationale dialog that ScanCardClickListener shows. Once
 * the user acknowledges the explanation, it asks the system for the CAMERA permission on the
 * owner's activity.
 */
package unnamed;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class CameraPermissionRationaleListener implements DialogInterface.OnClickListener {

    final ScanCardClickListener owner;

    CameraPermissionRationaleListener(ScanCardClickListener scanCardClickListener) {
        owner = scanCardClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ActivityCompat.requestPermissions(owner.activity,
                new String[]{Manifest.permission.CAMERA},
                0);
    }
}
