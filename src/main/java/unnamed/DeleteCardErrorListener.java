/*
 * Handles a failed card deletion: while the activity is still running, it closes the progress
 * dialog and hands the Volley error to ErrorHelper, passing null as the third argument.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.PaymentMethodsActivity;

class DeleteCardErrorListener implements Response.ErrorListener {
    final DeleteCardCallback parent;

    DeleteCardErrorListener(DeleteCardCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!parent.activity.isFinishing()) {
            PaymentMethodsActivity.getProgressDialog(parent.activity).dismiss();
            ErrorHelper.handleError(parent.activity, error, null);
        }
    }
}
