/*
 * Defers a metadata update. When run, it hands the fragment and the update parameters captured at
 * construction to the fragment's submit step, so the update can be scheduled now and carried out
 * later.
 */
package unnamed;

import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.SettingsFragment;

public class UserMetadataUpdateRunnable implements Runnable
{
    final SettingsFragment fragment;
    final UserMetadata.UserMetadataUpdateParams params;

    public UserMetadataUpdateRunnable(SettingsFragment pFragment,
                                      UserMetadata.UserMetadataUpdateParams pParams)
    {

        fragment = pFragment;
        params = pParams;

    }

    @Override
    public void run()
    {
        SettingsFragment.submitMetadataUpdate(fragment, params);
    }
}
