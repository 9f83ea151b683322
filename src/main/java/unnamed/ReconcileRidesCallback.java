/*
 * Asks the server to reconcile the user's failed rides once SessionUtils reports a valid session,
 * unless the activity is finishing. The request carries only the access token. On success the
 * response listener closes the activity with RESULT_OK, and on error the error listener reports
 * through ErrorHelper.
 */
package unnamed;

import com.android.volley.Request;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.PaymentMethodsActivity;

/**
 * Callback provided to SessionUtils for making a reconcile ride request
 */

public class ReconcileRidesCallback implements SessionUtils.Callback {
    final PaymentMethodsActivity activity;

    public ReconcileRidesCallback(PaymentMethodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionValid() {
        if (!activity.isFinishing()) {
            Request reconcileFailedRidesRequest = RequestHelper.getInstance(activity).BuildReconcileFailedRidesRequest(SessionUtils.getAccessToken(activity),
                    new ReconcileRidesResponseListener(this),
                    new ReconcileRidesErrorListener(this));
            reconcileFailedRidesRequest.setTag(this);
            VolleyHelper.getInstance(activity).addToRequestQueue(reconcileFailedRidesRequest);
        }
    }
}
