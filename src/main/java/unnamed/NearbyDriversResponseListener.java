/*
 * Stores the nearby driver list from a request on the ride setup fragment, clears its fetching
 * flag and has it refresh its nearby drivers.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.temp.DriveSessionNoCarCompany;
import com.lantara.android.template.RideSetupFragment;

import java.util.List;

public class NearbyDriversResponseListener implements Response.Listener {

    final RideSetupFragment fragment;

    public NearbyDriversResponseListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        applyNearbyDrivers((List<DriveSessionNoCarCompany>) o);
    }

    public void applyNearbyDrivers(List<DriveSessionNoCarCompany> drivers) {
        RideSetupFragment.setNearbyDrivers(fragment, drivers);
        // The list is stored and the flag cleared before the refresh, so it runs with the new list
        // and an idle fetch state.
        RideSetupFragment.setFetchingDrivers(fragment, false);
        fragment.updateNearbyDrivers();
    }
}
