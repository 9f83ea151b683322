/*
 * Handles a failed rider-ride request. While the fragment is attached to an activity, it reports
 * the error, calls updateRideActions and stops the pull-to-refresh spinner.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.BaseRideFragment;

class RiderRideErrorListener implements Response.ErrorListener {

    final RiderRideSessionCallback owner;

    RiderRideErrorListener(RiderRideSessionCallback riderRideSessionCallback) {
        owner = riderRideSessionCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // getActivity() returns null once the fragment is detached, and ErrorHelper needs an
        // activity, so a late error is dropped.
        if (owner.fragment.getActivity() != null) {
            ErrorHelper.handleError(owner.fragment.getActivity(), error, null);
            owner.fragment.updateRideActions();
            BaseRideFragment.getSwipeRefreshLayout(owner.fragment).setRefreshing(false);
        }
    }
}
