/*
 * After session validation, queues a Volley request for the receipt of the activity's ride, using
 * the stored access token. GetReceiptResponseListener or GetReceiptErrorListener handles the
 * outcome, both reaching the activity through this callback.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideReceiptActivity;

public class GetRideReceiptCallback implements SessionUtils.Callback {

    final RideReceiptActivity activity;

    public GetRideReceiptCallback(RideReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionValid() {
        if (!activity.isFinishing()) {
            // Nothing is queued if the activity is finishing; the request is tagged with this
            // callback so the queue can cancel it by that tag.
            VolleyHelper.getInstance(activity).addToRequestQueue(RequestHelper.getInstance(activity).BuildGetRideReceiptRequest(
                    SessionUtils.getAccessToken(activity),
                    RideReceiptActivity.getRide(activity).getId(),
                    new GetReceiptResponseListener(this),
                    new GetReceiptErrorListener(this)
            ).setTag(this));
        }
    }
}
