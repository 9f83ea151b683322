/*
 * Handles a failed metadata update from UserMetadataUpdater: dismisses the receipt activity's
 * progress dialog and reports the error, unless the activity is finishing.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideReceiptActivity;

class UpdateMetadataErrorListener implements Response.ErrorListener {

    final UserMetadataUpdater owner;

    UpdateMetadataErrorListener(UserMetadataUpdater owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        if (!owner.activity.isFinishing()) {
            // The activity's stored metadata is left as it was on failure.
            RideReceiptActivity.getProgressDialog(owner.activity).dismiss();
            ErrorHelper.handleError(owner.activity, e, null);
        }
    }
}
