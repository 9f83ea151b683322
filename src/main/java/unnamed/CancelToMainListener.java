/*
 * Runs when a dialog is cancelled by back press or an outside touch, and sends the ride activity
 * to its main screen through sendToMain.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.BaseRideActivity;

public class CancelToMainListener implements DialogInterface.OnCancelListener {

    final BaseRideActivity activity;

    public CancelToMainListener(BaseRideActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.sendToMain();
    }
}
