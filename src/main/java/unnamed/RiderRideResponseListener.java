/*
 * Handles a fetched rider ride. While the fragment is attached, it replaces the fragment's mRide
 * with the new object, redraws the ride views, passes the ride to the fragment's callback and
 * stops the refresh spinner.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.template.BaseRideFragment;

class RiderRideResponseListener implements Response.Listener<RiderRide> {

    final RiderRideSessionCallback owner;

    RiderRideResponseListener(RiderRideSessionCallback riderRideSessionCallback) {
        owner = riderRideSessionCallback;
    }

    @Override
    public void onResponse(RiderRide riderRide) {
        handleRide(riderRide);
    }

    public void handleRide(RiderRide ride) {
        if (owner.fragment.getActivity() != null) {
            // The callback below receives fragment.mRide, so the new ride must be stored first.
            owner.fragment.mRide = ride;
            owner.fragment.updateRideViews();
            owner.fragment.mCallback.onRideRefreshed(owner.fragment.mRide);
            BaseRideFragment.getSwipeRefreshLayout(owner.fragment).setRefreshing(false);
        }
    }
}
