/*
 * Dialog button handler that returns the ride activity to its main screen through sendToMain; it
 * ignores which button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.BaseRideActivity;

public class ClickToMainListener implements DialogInterface.OnClickListener {

    final BaseRideActivity activity;

    public ClickToMainListener(BaseRideActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.sendToMain();
    }
}
