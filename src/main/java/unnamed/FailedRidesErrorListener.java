/*
 * Handles a failed fetch of failed rides. While the activity is alive, it calls revalidateSession
 * instead of displaying the network error.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.template.AddPaymentMethodActivity;

class FailedRidesErrorListener implements Response.ErrorListener {

    final FailedRidesSessionCallback owner;

    FailedRidesErrorListener(FailedRidesSessionCallback failedRidesSessionCallback) {
        owner = failedRidesSessionCallback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (!owner.activity.isFinishing()) {
            AddPaymentMethodActivity.revalidateSession(owner.activity);
        }
    }

}
