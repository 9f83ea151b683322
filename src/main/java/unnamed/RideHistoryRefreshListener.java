/*
 * Pull-to-refresh handler for ride history that fetches another page of rides, not a full reload,
 * unless a load is already running.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lantara.android.template.RideHistoryFragment;

public class RideHistoryRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final RideHistoryFragment fragment;

    public RideHistoryRefreshListener(RideHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() { // Triggered when the SwipeRefreshLayout is Released. Loads more rides.
        if(!RideHistoryFragment.isRefreshing(fragment)) {
            fragment.doGetRideHistory();
        }
    }
}
