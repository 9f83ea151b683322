/*
 * Reports a failed reconcile request through ErrorHelper while the activity is running, leaving
 * the activity open so the user stays on the payment screen.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;

class ReconcileRidesErrorListener implements Response.ErrorListener {
    final ReconcileRidesCallback parent;

    ReconcileRidesErrorListener(ReconcileRidesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!parent.activity.isFinishing()) {
            ErrorHelper.handleError(parent.activity, error, null);
        }
    }
}
