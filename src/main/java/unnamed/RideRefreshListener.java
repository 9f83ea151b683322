/*
 * Pull-to-refresh handler: every swipe gesture asks the fragment to refresh its ride by calling
 * doRefreshRide with true.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lantara.android.template.BaseRideFragment;

public class RideRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final BaseRideFragment fragment;

    public RideRefreshListener(BaseRideFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onRefresh() {
        fragment.doRefreshRide(true);
    }
}
