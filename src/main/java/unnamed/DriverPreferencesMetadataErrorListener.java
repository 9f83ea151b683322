/*
 * Handles a failed user-metadata request from the driver preferences session callback. It reports
 * the error, clears the fragment's loading flag, and stops both the refresh spinner and the
 * progress bar.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesFragment;

class DriverPreferencesMetadataErrorListener implements Response.ErrorListener {
    final DriverPreferencesSessionCallback sessionCallback;

    DriverPreferencesMetadataErrorListener(DriverPreferencesSessionCallback callback) {
        this.sessionCallback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ErrorHelper.handleError(sessionCallback.fragment.getActivity(), error, null);
        // Clearing the loading flag lets a later swipe refresh fetch again, because
        // DriverPreferencesRefreshListener skips fetching while the flag is set.
        DriverPreferencesFragment.setLoading(sessionCallback.fragment, false);
        DriverPreferencesFragment.getSwipeRefreshLayout(sessionCallback.fragment).setRefreshing(false);
        DriverPreferencesFragment.getProgressBar(sessionCallback.fragment).hide();
    }
}
