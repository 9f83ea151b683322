/*
 * After session validation, queues a Volley request that sends the receipt for the activity's ride
 * again, using the stored access token. ResendReceiptResponseListener and
 * ResendReceiptErrorListener receive the result and reach the activity through this callback.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideReceiptActivity;

public class ResendRideReceiptCallback implements SessionUtils.Callback {

    final RideReceiptActivity activity;

    public ResendRideReceiptCallback(RideReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionValid() {
        if (!activity.isFinishing()) {
            // Tagged with this callback so the queue can cancel it by that tag; nothing is queued
            // once the activity is finishing.
            VolleyHelper.getInstance(activity).addToRequestQueue(RequestHelper.getInstance(activity).BuildResendRideReceiptRequest(
                    SessionUtils.getAccessToken(activity),
                    RideReceiptActivity.getRide(activity).getId(),
                    new ResendReceiptResponseListener(this),
                    new ResendReceiptErrorListener(this)).setTag(this));
        }
    }
}
