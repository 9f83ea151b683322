/*
 * Reacts to the result of a location settings check for a ride activity. On SUCCESS it starts
 * location updates. On RESOLUTION_REQUIRED it launches the system resolution dialog, guarded by
 * the activity's resolving flag, and the outcome returns to the activity under
 * REQUEST_LOCATION_SETTINGS. Any other status code is ignored.
 */
package unnamed;

import android.content.IntentSender;

import com.lantara.android.template.BaseRideActivity;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationSettingsStatusCodes;

public class LocationSettingsResultCallback implements ResultCallback<LocationSettingsResult> {

    final BaseRideActivity activity;

    public LocationSettingsResultCallback(BaseRideActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onResult(LocationSettingsResult result) {
        handleResult(result);
    }

    public void handleResult(LocationSettingsResult locationSettingsResult) {
        final Status status = locationSettingsResult.getStatus();

        switch (status.getStatusCode()) {
            case LocationSettingsStatusCodes.SUCCESS:
                activity.startLocationUpdates();
                break;

            case LocationSettingsStatusCodes.RESOLUTION_REQUIRED:
                // The flag stops a second resolution dialog from opening while one is already
                // pending, for example when the check runs again before the user answers.
                if (!BaseRideActivity.isResolvingLocation(activity)) {
                    BaseRideActivity.setResolvingLocation(activity, true);

                    try {
                        status.startResolutionForResult(
                                activity, BaseRideActivity.REQUEST_LOCATION_SETTINGS);
                    } catch (IntentSender.SendIntentException e) {
                        // The flag is cleared when the dialog cannot be launched, so a later check
                        // can try again.
                        BaseRideActivity.setResolvingLocation(activity, false);
                    }
                }
                break;
        }

    }
}
