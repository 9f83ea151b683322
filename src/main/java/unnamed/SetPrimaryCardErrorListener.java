/*
 * Handles a failed set-primary request: while the activity is still running, it closes the
 * progress dialog and passes the Volley error to ErrorHelper with a null third argument.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.PaymentMethodsActivity;

class SetPrimaryCardErrorListener implements Response.ErrorListener {
    final SetPrimaryCardCallback parent;

    SetPrimaryCardErrorListener(SetPrimaryCardCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!parent.activity.isFinishing()) {
            // Dismiss progress dialog
            PaymentMethodsActivity.getProgressDialog(parent.activity).dismiss();

            // Show error message
            ErrorHelper.handleError(parent.activity, error, null);
        }
    }
}
