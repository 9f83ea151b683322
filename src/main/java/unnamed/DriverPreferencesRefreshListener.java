/*
 * Turns a swipe-to-refresh gesture into a user-metadata load unless one is already in progress.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesFragment;

public class DriverPreferencesRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final DriverPreferencesFragment fragment;

    public DriverPreferencesRefreshListener(DriverPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // While the loading flag is set, the swipe is ignored; the metadata listeners clear the
        // flag when a response or an error arrives.
        if (!DriverPreferencesFragment.isLoading(fragment)) {
            fragment.doGetUserMetadata();
        }
    }
}
