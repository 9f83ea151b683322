/*
 * Handles a failed create-card request from CreateCardSessionCallback. While the activity is
 * alive, it closes the progress dialog and reports the Volley error through ErrorHelper, passing
 * null as the third argument.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.AddPaymentMethodActivity;

class CreateCardErrorListener implements Response.ErrorListener {
    final CreateCardSessionCallback owner;

    CreateCardErrorListener(CreateCardSessionCallback createCardSessionCallback) {
        owner = createCardSessionCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!owner.activity.isFinishing()) {
            AddPaymentMethodActivity.getProgressDialog(owner.activity).dismiss();
            ErrorHelper.handleError(owner.activity, error, null);
        }
    }
}
