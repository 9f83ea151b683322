/*
 * Receives a directions response string and has the ride setup fragment draw the nearest driver
 * from it.
 */
package unnamed;

import com.lantara.android.template.RideSetupFragment;
import com.lantara.android.template.listeners.IGetRideDirectionsListener;

public class RideDirectionsListener implements IGetRideDirectionsListener {

    final RideSetupFragment fragment;

    public RideDirectionsListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void GetRideDirectionsComplete(String response) {
        // Only while the fragment is visible; a hidden or detached fragment drops the response.
        if (fragment.isVisible()) {
            fragment.drawNearestDriver(response);
        }
    }
}
