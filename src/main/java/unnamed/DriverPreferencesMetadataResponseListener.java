/*
 * Applies a successful user-metadata response to the driver preferences fragment. The loading
 * indicators are cleared first, then the metadata is stored and its preferred and rejected driver
 * lists are handed to the adapter.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesFragment;

class DriverPreferencesMetadataResponseListener implements Response.Listener {
    final DriverPreferencesSessionCallback sessionCallback;

    DriverPreferencesMetadataResponseListener(DriverPreferencesSessionCallback callback) {
        this.sessionCallback = callback;
    }

    @Override
    public void onResponse(Object response) {
        applyMetadata((UserMetadata)response);
    }

    public void applyMetadata(UserMetadata metadata) {
        // Resetting the loading flag re-enables swipe refresh, which
        // DriverPreferencesRefreshListener ignores while the flag is set.
        DriverPreferencesFragment.setLoading(sessionCallback.fragment, false);
        DriverPreferencesFragment.getSwipeRefreshLayout(sessionCallback.fragment).setRefreshing(false);
        DriverPreferencesFragment.getProgressBar(sessionCallback.fragment).hide();

        DriverPreferencesFragment.setUserMetadata(sessionCallback.fragment, metadata);
        DriverPreferencesFragment.updateAdapter(sessionCallback.fragment, metadata.getPreferredDrivers(), metadata.getRejectedDrivers());
    }
}
