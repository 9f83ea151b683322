/*
 * Handles a successful reconcile-rides response and ignores the body string. While the activity is
 * alive, it closes the progress dialog and finishes the activity with RESULT_OK.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;
import com.lantara.android.template.AddPaymentMethodActivity;

class AddPaymentReconcileRidesResponseListener implements Response.Listener<String> {

    final ReconcileRidesSessionCallback owner;

    AddPaymentReconcileRidesResponseListener(ReconcileRidesSessionCallback reconcileRidesSessionCallback) {
        owner = reconcileRidesSessionCallback;
    }

    @Override
    public void onResponse(String response) {
        if (!owner.activity.isFinishing()) {
            // Dismiss dialog
            AddPaymentMethodActivity.getProgressDialog(owner.activity).dismiss();
            // The result must be set before finish() so that it reaches the launching activity's
            // onActivityResult.
            owner.activity.setResult(Activity.RESULT_OK);
            owner.activity.finish();
        }
    }
}
