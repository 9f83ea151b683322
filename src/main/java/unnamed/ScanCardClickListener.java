package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.lantara.android.template.AddPaymentMethodActivity;
import com.lantara.android.template.R;

/**
 * Starts card scanning, asking for the camera permission first if it is not yet granted.
 */
public class ScanCardClickListener implements View.OnClickListener {

    /**
     * Serves both as the Context for the permission check and as the Activity that receives the
     * permission result.
     */
    final AddPaymentMethodActivity activity;

    public ScanCardClickListener(AddPaymentMethodActivity _activity) {
        activity = _activity;
    }

    /**
     * Request code 0 is the code the activity's onRequestPermissionsResult receives for the camera
     * request. The rationale dialog requests nothing itself; its OK button hands this listener to
     * CameraPermissionRationaleListener, which takes over from there.
     */
    @Override
    public void onClick(View v) {
        // Scanning runs only once permission is already granted; otherwise this click ends with a
        // rationale dialog or a permission request, and the scanner is not opened in this call.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                // Show an expanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new android.support.v7.app.AlertDialog.Builder(activity)
                        .setTitle(activity.getString(R.string.camera_requested))
                        .setMessage(activity.getString( R.string.dr_permission_camera_rational))
                        .setPositiveButton(android.R.string.ok, new CameraPermissionRationaleListener(this))
                        .show();


            } else {

                // No explanation needed, we can request the permission.

                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.CAMERA},
                        0);

            }
        } else {
            // Permission already granted, so the scanner can start at once.
            AddPaymentMethodActivity.launchScanner(activity);
        }
    }
}
