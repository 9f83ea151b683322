/*
 * Starts a stored intent from the settings fragment each time the preference is clicked.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lantara.android.template.SettingsFragment;

// clicklistener for opening an intent preference
public class OpenIntentPreferenceListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;
    final Intent intent;

    public OpenIntentPreferenceListener(SettingsFragment pFragment, Intent pIntent)
    {

        fragment = pFragment;
        intent = pIntent;

    }

    @Override
    public boolean onPreferenceClick(Preference pref)
    {
        // The fragment launches the intent with no request code, so no result comes back.
        fragment.startActivity(intent);
        // True tells the framework the click was consumed.
        return true;
    }
}
