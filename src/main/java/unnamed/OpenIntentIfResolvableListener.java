/*
 * Opens a preset intent only when an installed activity can handle it, checked through the host
 * activity's package manager.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lantara.android.template.SettingsFragment;

// click listener for opening an intent if it is resolvable
public class OpenIntentIfResolvableListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;
    final Intent intent;

    public OpenIntentIfResolvableListener(SettingsFragment pFragment, Intent pIntent)
    {

        fragment = pFragment;
        intent = pIntent;

    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // resolveActivity returns null when nothing matches, so such a click starts nothing
        // instead of starting an unhandled intent.
        if (intent.resolveActivity(fragment.getActivity().getPackageManager()) != null) {
            fragment.startActivity(intent);
        }
        // The click is reported as handled even when no activity was opened.
        return true;
    }
}
