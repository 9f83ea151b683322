/*
 * Handles a successful create-card response and ignores the body. A short toast confirms the card,
 * and then the activity's stored payment status decides the next step: in the outstanding-balance
 * case checkSessionForSave is called, and in every other case the progress dialog closes and the
 * activity finishes with RESULT_OK.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.template.AddPaymentMethodActivity;

class CreateCardResponseListener implements Response.Listener<String> {

    final CreateCardSessionCallback owner;

    CreateCardResponseListener(CreateCardSessionCallback createCardSessionCallback) {
        owner = createCardSessionCallback;
    }

    @Override
    public void onResponse(String response) {
        if (!owner.activity.isFinishing()) {

            Toast.makeText(owner.activity,
                    "Card added.",
                    Toast.LENGTH_SHORT).show();

            // Payment status 2102 (outstanding balance) continues the flow instead of finishing.
            if (AddPaymentMethodActivity.getPaymentStatus(owner.activity) == ErrorUtils.CODE_OUTSTANDING_BALANCE) {
                // The progress dialog is not dismissed on this branch, so it stays visible while
                // the next step runs.
                AddPaymentMethodActivity.checkSessionForSave(owner.activity);
            } else {
                AddPaymentMethodActivity.getProgressDialog(owner.activity).dismiss();
                // The result is set before finish() so that the launching activity receives
                // RESULT_OK.
                owner.activity.setResult(Activity.RESULT_OK);
                owner.activity.finish();
            }
        }
    }
}
