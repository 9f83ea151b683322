/*
 * Once the session is valid, queues a reconcile-failed-rides request using the current access
 * token. On success AddPaymentReconcileRidesResponseListener finishes the activity with RESULT_OK,
 * and on error AddPaymentReconcileRidesErrorListener reports the problem; both close the
 * activity's progress dialog.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.AddPaymentMethodActivity;

public class ReconcileRidesSessionCallback implements SessionUtils.Callback {


    final AddPaymentMethodActivity activity;

    public ReconcileRidesSessionCallback(AddPaymentMethodActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onSessionValid() {
        VolleyHelper.getInstance(activity).addToRequestQueue(
                RequestHelper.getInstance(activity).BuildReconcileFailedRidesRequest(SessionUtils.getAccessToken(activity),
                        new AddPaymentReconcileRidesResponseListener(this), new AddPaymentReconcileRidesErrorListener(this))
                        .setTag(this));
    }
}
