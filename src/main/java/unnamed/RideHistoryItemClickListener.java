/*
 * Click handler for one row of ride history. On click it hands the ride it was created with to the
 * adapter's callbacks.
 */
package unnamed;

import android.view.View;

import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.template.RideHistoryAdapter;

// Click listeners
public class RideHistoryItemClickListener implements View.OnClickListener {
    final RideHistoryAdapter adapter;
    final RiderRide ride;

    public RideHistoryItemClickListener(RideHistoryAdapter adapter, RiderRide ride) {
        this.adapter = adapter;
        this.ride = ride;
    }

    @Override
    public void onClick(View view) {
        RideHistoryAdapter.getCallbacks(adapter).onRideClicked(ride);
    }
}
