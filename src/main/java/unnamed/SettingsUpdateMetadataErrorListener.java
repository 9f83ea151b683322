/*
 * Handles a failed metadata update started by its parent session callback: it closes the settings
 * progress dialog and shows the Volley error, reaching the fragment through the parent's field.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.SettingsFragment;

class SettingsUpdateMetadataErrorListener implements Response.ErrorListener {
    final UserMetadataUpdateSessionCallback parent;

    SettingsUpdateMetadataErrorListener(UserMetadataUpdateSessionCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Both steps need the host activity, so nothing happens once the fragment is detached.
        if(parent.fragment.getActivity() != null)
        {
            SettingsFragment.getProgressDialog(parent.fragment).dismiss();
            ErrorHelper.handleError(parent.fragment.getActivity(), error);
        }
    }
}
