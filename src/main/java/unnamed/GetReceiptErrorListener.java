/*
 * Handles a failed receipt fetch from GetRideReceiptCallback by hiding the activity's progress bar
 * and passing the error to the shared error helper.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideReceiptActivity;

class GetReceiptErrorListener implements Response.ErrorListener {

    final GetRideReceiptCallback owner;

    GetReceiptErrorListener(GetRideReceiptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Skipped once the activity is finishing, so a closing screen's views are not touched.
        if (!owner.activity.isFinishing()) {
            RideReceiptActivity.getProgressBar(owner.activity).hide();
            ErrorHelper.handleError(owner.activity, e, null);
        }
    }
}
