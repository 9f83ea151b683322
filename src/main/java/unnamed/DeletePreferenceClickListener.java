/*
 * Confirms the deletion of a driver preference from a dialog. Whichever button fires it, it finds
 * the driver preferences fragment in the activity and asks it to delete the preference of the
 * driver the activity has selected.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;

import com.lantara.android.template.R;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesActivity;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesFragment;

public class DeletePreferenceClickListener implements DialogInterface.OnClickListener {
    final DriverPreferencesActivity activity;

    public DeletePreferenceClickListener(DriverPreferencesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Fragment fragment = this.activity.getSupportFragmentManager().findFragmentById(R.id.dr_driver_preferences_fragment);
        // Nothing is deleted when the fragment slot is empty or holds a different fragment type.
        if ((fragment != null) && (fragment instanceof DriverPreferencesFragment)) {
            ((DriverPreferencesFragment)fragment).doDeleteDriverPreference(DriverPreferencesActivity.getSelectedDriver(activity));
        }
    }
}
