/*
 * Click handler for one row of the ride list: it reports the row's ride to the adapter's
 * callbacks, records the row's position as selected and redraws the list.
 */
package unnamed;

import android.view.View;

import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.template.RideListAdapterNew;

public class RideListItemClickListener implements View.OnClickListener {
    final RideListAdapterNew adapter;
    final RiderRide ride;
    final int position;

    public RideListItemClickListener(RideListAdapterNew adapter, RiderRide ride, int position) {
        this.adapter = adapter;
        this.ride = ride;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        RideListAdapterNew.getCallbacks(adapter).onRideClicked(ride);
        RideListAdapterNew.setSelectedPosition(adapter, position);
        // The full redraw lets both the previously selected row and the new one update.
        adapter.notifyDataSetChanged();
    }
}
