/*
 * Once the session is valid, queues a request for the user's failed rides using the current access
 * token. FailedRidesResponseListener receives the parsed list and FailedRidesErrorListener
 * receives errors; both reach the activity through this callback's field.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.AddPaymentMethodActivity;

public class FailedRidesSessionCallback implements SessionUtils.Callback {

    final AddPaymentMethodActivity activity;

    public FailedRidesSessionCallback(AddPaymentMethodActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onSessionValid() {
        VolleyHelper.getInstance(activity).addToRequestQueue(
                RequestHelper.getInstance(activity).BuildGetFailedRidesRequest(SessionUtils.getAccessToken(activity),
                        new FailedRidesResponseListener(this), new FailedRidesErrorListener(this)).setTag(this));
    }
}
