/*
 * Handles a failed receipt resend from ResendRideReceiptCallback: dismisses the activity's
 * progress dialog and reports the error through the shared helper.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideReceiptActivity;

class ResendReceiptErrorListener implements Response.ErrorListener {

    final ResendRideReceiptCallback owner;

    ResendReceiptErrorListener(ResendRideReceiptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        // Nothing happens once the activity is finishing, so a closing screen's dialog is left
        // alone.
        if (!owner.activity.isFinishing()) {
            RideReceiptActivity.getProgressDialog(owner.activity).dismiss();
            ErrorHelper.handleError(owner.activity, e, null);
        }
    }
}
