/*
 * Holds one user and, on any click of the view it is set on, passes that user to the adapter
 * callback's onDriverClicked.
 */
package unnamed;

import android.view.View;

import com.lantara.android.sdk.model.User;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesAdapter;

public class DriverPreferenceClickListener implements View.OnClickListener {
    final DriverPreferencesAdapter adapter;
    final User user;

    public DriverPreferenceClickListener(DriverPreferencesAdapter adapter, User user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    public void onClick(View v) {
        DriverPreferencesAdapter.getCallback(adapter).onDriverClicked(user);
    }
}
