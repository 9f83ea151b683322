/*
 * Ride creation callback whose handler does nothing with the ride it receives.
 */
package unnamed;

import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.template.RideSetupFragment;

public final class NoOpRideCreatedCallback implements RideSetupFragment.Callbacks {

    @Override
    public void onRideCreated(RiderRide ride) {
        // No op listener
    }
}
