/*
 * Applies the server's reply to a metadata update. The body is cast to UserMetadata, the settings
 * progress dialog is closed, and the preference summaries are refreshed from it.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.SettingsFragment;

class UpdateMetadataSuccessListener implements Response.Listener {
    final UserMetadataUpdateSessionCallback parent;

    UpdateMetadataSuccessListener(UserMetadataUpdateSessionCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object o) {
        applyUpdatedMetadata((UserMetadata) o);
    }

    public void applyUpdatedMetadata(UserMetadata md)
    {
        // A detached fragment drops the reply; unlike the fetch path, the stored metadata is not
        // replaced here.
        if(parent.fragment.getActivity() != null)
        {
            SettingsFragment.getProgressDialog(parent.fragment).dismiss();
            SettingsFragment.updateSummariesFromMetadata(parent.fragment, md);
        }
    }
}
