/*
 * Records the ride's accepted driver as preferred or rejected in the user's metadata. It reads the
 * fragment's pending preference and its cached metadata, appends the driver to the matching list,
 * and hands the parameters to the fragment's metadata update.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.RideCompleteFragment;

import java.util.ArrayList;

public class RideCompletePreferenceClickListener implements DialogInterface.OnClickListener {
    final RideCompleteFragment fragment;

    public RideCompletePreferenceClickListener(RideCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Build Params
        String driver = fragment.mRide.getAcceptedDriver().getDriver().getDriver();
        // Only the id is set on this User, because it serves only as a reference to the driver.
        User driverModel = new User();
        driverModel.setId(driver);

        UserMetadata.UserMetadataUpdateParams params = new UserMetadata.UserMetadataUpdateParams();
        // A pending preference that matches neither value leaves both lists unset, but the update
        // below is still triggered.
        if(RideCompleteFragment.getPendingDriverPreference(fragment).equals("driver_preference_preferred")) {
            // When the metadata has no list yet, a new empty one is used so that the add below
            // cannot hit null.
            params.preferredDrivers = (RideCompleteFragment.getUserMetadata(fragment).getPreferredDrivers() == null) ? new ArrayList<User>() : RideCompleteFragment.getUserMetadata(fragment).getPreferredDrivers();
            params.preferredDrivers.add(driverModel);
        } else if(RideCompleteFragment.getPendingDriverPreference(fragment).equals("driver_preference_rejected")) {
            params.rejectedDrivers = (RideCompleteFragment.getUserMetadata(fragment).getRejectedDrivers() == null) ? new ArrayList<User>() :  RideCompleteFragment.getUserMetadata(fragment).getRejectedDrivers();
            params.rejectedDrivers.add(driverModel);
        }
        RideCompleteFragment.triggerMetadataUpdate(fragment, params); // Trigger Metadata Update Call
    }
}
