/*
 * Applies a successful metadata update to the driver preferences fragment. It dismisses the
 * progress dialog, stores the returned metadata, refreshes the adapter with the preferred and
 * rejected drivers, and shows a short toast with the driver-preference-deleted message.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.R;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesFragment;

class PreferenceUpdateResponseListener implements Response.Listener {
    final PreferenceUpdateSessionCallback updateCallback;

    PreferenceUpdateResponseListener(PreferenceUpdateSessionCallback callback) {
        this.updateCallback = callback;
    }

    @Override
    public void onResponse(Object response) {
        applyUpdatedMetadata((UserMetadata)response);
    }

    public void applyUpdatedMetadata(UserMetadata metadata) {
        // Responses that arrive after the fragment lost its activity are dropped, since the toast
        // needs the activity and getString needs an attached fragment.
        if (updateCallback.fragment.getActivity() != null) {
            DriverPreferencesFragment.getProgressDialog(updateCallback.fragment).dismiss();
            DriverPreferencesFragment.setUserMetadata(updateCallback.fragment, metadata);
            DriverPreferencesFragment.updateAdapter(updateCallback.fragment, metadata.getPreferredDrivers(), metadata.getRejectedDrivers());
            Toast.makeText(updateCallback.fragment.getActivity(), updateCallback.fragment.getString(R.string.driver_preference_deleted), Toast.LENGTH_SHORT).show();
        }
    }
}
