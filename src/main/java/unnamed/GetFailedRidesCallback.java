/*
 * Requests the user's failed rides once SessionUtils reports a valid session, unless the activity
 * is finishing. Only the access token is sent. The response listener turns the returned list into
 * the overdue banner, and the error listener reports failures.
 */
package unnamed;

import com.android.volley.Request;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.PaymentMethodsActivity;

/**
 * Callback provided to SessionUtils for making a get user failed rides request
 */

public class GetFailedRidesCallback implements SessionUtils.Callback {
    final PaymentMethodsActivity activity;

    public GetFailedRidesCallback(PaymentMethodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionValid() {
        if (!activity.isFinishing()) {
            Request getFailedRidesRequest = RequestHelper.getInstance(activity).BuildGetFailedRidesRequest(SessionUtils.getAccessToken(activity),
                    new GetFailedRidesResponseListener(this),
                    new GetFailedRidesErrorListener(this));
            // The request is tagged with this callback so it can be cancelled by tag.
            getFailedRidesRequest.setTag(this);
            VolleyHelper.getInstance(activity).addToRequestQueue(getFailedRidesRequest);
        }
    }
}
