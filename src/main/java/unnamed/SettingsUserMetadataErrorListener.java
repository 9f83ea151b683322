/*
 * Reports a failed user metadata fetch through the shared error handler, reaching the settings
 * fragment through its parent callback. Unlike the update path, it dismisses no progress dialog.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;

class SettingsUserMetadataErrorListener implements Response.ErrorListener {
    final UserMetadataSessionCallback parent;

    SettingsUserMetadataErrorListener(UserMetadataSessionCallback pParent) {
        parent = pParent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The error is dropped when the fragment has no activity.
        if(parent.fragment.getActivity() != null)
        {
            ErrorHelper.handleError(parent.fragment.getActivity(), error);
        }
    }
}
