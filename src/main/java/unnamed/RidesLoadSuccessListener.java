/*
 * Stores the loaded rides on MainActivity, feeds them to the ride adapter and updates the my-rides
 * count text. It then lets showRideState settle the screen using the refreshing flag carried by
 * RidesLoadSessionCallback.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.template.MainActivity;
import com.lantara.android.template.R;

import java.util.List;

class RidesLoadSuccessListener implements Response.Listener {

    final RidesLoadSessionCallback callback;

    RidesLoadSuccessListener(RidesLoadSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {
        // This is an unchecked cast. Elements are only checked as RiderRide when they are used.
        onRidesLoaded((List<RiderRide>) response);
    }

    public void onRidesLoaded(List<RiderRide> rides) {
        if (!callback.activity.isFinishing()) {

            MainActivity.setRides(callback.activity, rides);
            MainActivity.getRideAdapter(callback.activity).updateData(rides);
            // A null list is still stored and handed to the adapter, but the count text stays
            // unchanged because size() would throw. With 3 rides, my_rides is formatted with 3.
            if (rides != null) {
                MainActivity.getMyRidesText(callback.activity).setText(callback.activity.getString(R.string.my_rides, rides.size()));
            }

            // This runs whether or not rides is null, so the screen state is updated after every
            // successful response on an open activity.
            MainActivity.showRideState(callback.activity, callback.refreshing);
        }
    }

}
