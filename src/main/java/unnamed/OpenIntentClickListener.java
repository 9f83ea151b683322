/*
 * Starts a preset intent from the settings fragment when its preference is clicked.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lantara.android.template.SettingsFragment;

// click listener for open intent preference
public class OpenIntentClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;
    final Intent intent;

    public OpenIntentClickListener(SettingsFragment pFragment, Intent pIntent)
    {

        fragment = pFragment;
        // The intent is fixed at construction and the same instance is started on every click.
        intent = pIntent;

    }

    @Override
    public boolean onPreferenceClick(Preference pref)
    {
        fragment.startActivity(intent);
        // True marks the click as consumed so the preference takes no default action.
        return true;
    }
}
