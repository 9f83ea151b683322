/*
 * Handles a failed reconcile-rides request queued by ReconcileRidesSessionCallback. If the owning
 * AddPaymentMethodActivity is still alive, it closes the progress dialog and passes the Volley
 * error to ErrorHelper, which reports it.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.AddPaymentMethodActivity;

class AddPaymentReconcileRidesErrorListener implements Response.ErrorListener {

    final ReconcileRidesSessionCallback owner;

    AddPaymentReconcileRidesErrorListener(ReconcileRidesSessionCallback reconcileRidesSessionCallback) {
        owner = reconcileRidesSessionCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // The response can arrive after the user has left, so UI work is skipped once the activity
        // is finishing.
        if (!owner.activity.isFinishing()) {
            // Dismiss dialog
            AddPaymentMethodActivity.getProgressDialog(owner.activity).dismiss();

            ErrorHelper.handleError(owner.activity, error);
        }
    }
}
