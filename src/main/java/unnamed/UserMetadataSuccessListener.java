/*
 * Stores fetched user metadata in the settings fragment and refreshes its preference summaries
 * from it.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.template.SettingsFragment;

class UserMetadataSuccessListener implements Response.Listener {
    final UserMetadataSessionCallback parent;

    UserMetadataSuccessListener(UserMetadataSessionCallback metadataSessionCallback) {
        parent = metadataSessionCallback;
    }

    @Override
    public void onResponse(Object o) {
        applyMetadata((UserMetadata) o);
    }

    public void applyMetadata(UserMetadata md)
    {
        // The value is stored before any check, so even a null result or a detached fragment
        // replaces the previous metadata.
        SettingsFragment.setMetadata(parent.fragment, md);
        
        // Summaries are rebuilt only with non-null metadata and an attached fragment.
        if(parent.fragment.getActivity() != null && md != null)
        {
            // Update the summaries
            SettingsFragment.updateSummariesFromMetadata(parent.fragment, md);
        }
    }
}
