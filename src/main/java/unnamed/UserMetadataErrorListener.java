/*
 * Handles a failed metadata request: while the activity is running, it closes the progress dialog
 * and reports the error through the two-argument ErrorHelper.handleError overload.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.PlacesActivity;

class UserMetadataErrorListener implements Response.ErrorListener {
    final GetUserMetadataCallback parent;

    UserMetadataErrorListener(GetUserMetadataCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!parent.activity.isFinishing()) {
            // Dismiss progress
            PlacesActivity.getProgressDialog(parent.activity).dismiss();
            ErrorHelper.handleError(parent.activity, error);
        }
    }
}
