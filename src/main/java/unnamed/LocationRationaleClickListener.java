/*
 * Button handler for the location rationale dialog. Any button leads to
 * BaseRideActivity.requestLocationPermission for the activity given at construction, because which
 * is ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.BaseRideActivity;

public class LocationRationaleClickListener implements DialogInterface.OnClickListener {

    final BaseRideActivity activity;

    public LocationRationaleClickListener(BaseRideActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BaseRideActivity.requestLocationPermission(activity);
    }
}
