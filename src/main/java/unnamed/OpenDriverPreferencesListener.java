/*
 * Preference click handler that launches the driver preferences activity, using the settings
 * fragment's host activity as the context.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lantara.android.template.SettingsFragment;
import com.lantara.android.template.driverPreferences.driverPreferences.DriverPreferencesActivity;

public class OpenDriverPreferencesListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;

    public OpenDriverPreferencesListener(SettingsFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // The explicit intent names the target class directly and takes the host activity as its
        // context.
        Intent driverPrefsIntent = new Intent(fragment.getActivity(), DriverPreferencesActivity.class);

        fragment.startActivity(driverPrefsIntent);
        // Returning true tells the preference framework that the click has been handled.
        return true;
    }
}
