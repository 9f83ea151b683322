/*
 * Cancel handler for the location rationale dialog. Dismissing the dialog without a button still
 * leads to BaseRideActivity.requestLocationPermission, as a button press does.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.BaseRideActivity;

public class LocationRationaleCancelListener implements DialogInterface.OnCancelListener {

    final BaseRideActivity activity;

    public LocationRationaleCancelListener(BaseRideActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        BaseRideActivity.requestLocationPermission(activity);
    }
}
