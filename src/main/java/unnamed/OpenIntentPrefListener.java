/*
 * On each preference click, starts the intent given at construction through the settings fragment.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lantara.android.template.SettingsFragment;

// click listener for openintent preferences
public class OpenIntentPrefListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;
    final Intent intent;

    public OpenIntentPrefListener(SettingsFragment pFragment, Intent pIntent)
    {

        fragment = pFragment;
        intent = pIntent;

    }

    @Override
    public boolean onPreferenceClick(Preference pref)
    {
        // Nothing checks whether any activity can handle the intent before it is started.
        fragment.startActivity(intent);
        // Returning true keeps the preference from running its own click handling.
        return true;
    }
}
