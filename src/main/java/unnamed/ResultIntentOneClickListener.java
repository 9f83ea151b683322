/*
 * Launches a preset intent for a result when the preference is clicked. The call goes through the
 * host activity, so the result reaches that activity's onActivityResult rather than the
 * fragment's.
 */
package unnamed;

import android.content.Intent;
import android.preference.Preference;

import com.lantara.android.template.SettingsFragment;

// click listener that starts the intent for a result with request code 1
public class ResultIntentOneClickListener implements Preference.OnPreferenceClickListener
{
    final SettingsFragment fragment;
    final Intent intent;

    public ResultIntentOneClickListener(SettingsFragment pFragment, Intent pIntent)
    {

        fragment = pFragment;
        intent = pIntent;

    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // Code 1 lets the result handler tell this launch apart from the one made with code 0.
        fragment.getActivity().startActivityForResult(intent, 1);
        return true;
    }
}
