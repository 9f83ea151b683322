/*
 * Appends a page of ride history that arrived to the fragment's list and redraws it, after
 * clearing the loading state.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.template.RideHistoryFragment;

import java.util.List;

class RideHistoryLoadSuccessListener implements Response.Listener<List<RiderRide>> {
    final RideHistoryLoadSessionCallback session;

    RideHistoryLoadSuccessListener(RideHistoryLoadSessionCallback session) {
        this.session = session;
    }

    @Override
    public void onResponse(List<RiderRide> response) {
        handleRideHistory(response);
    }

    public void handleRideHistory(List<RiderRide> response) {
        if(session.fragment.getActivity() != null) {
            // Loading state is cleared first, even for a null page, so later loads are not
            // blocked.
            RideHistoryFragment.setRefreshing(session.fragment, false);
            RideHistoryFragment.getRefreshLayout(session.fragment).setRefreshing(false);
            RideHistoryFragment.getProgressBar(session.fragment).hide();
            // A null response adds nothing, but the list is still redrawn. Rides are only appended
            // and never replaced, so a repeated page would show twice.
            if(response != null) {
                RideHistoryFragment.getRides(session.fragment).addAll(response);
            }
            RideHistoryFragment.updateRideList(session.fragment);
        }
    }
}
