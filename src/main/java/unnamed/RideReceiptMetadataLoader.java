/*
 * After session validation, queues a Volley request for the user metadata tied to the stored
 * access token; MetadataResponseListener and MetadataErrorListener handle the outcome through this
 * loader's activity.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.RideReceiptActivity;

public class RideReceiptMetadataLoader implements SessionUtils.Callback {

    final RideReceiptActivity activity;

    public RideReceiptMetadataLoader(RideReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionValid() {
        // Nothing is queued once the activity is finishing; the request is tagged with this loader
        // so the queue can cancel it by that tag.
        if (!activity.isFinishing()) {
            VolleyHelper.getInstance(activity).addToRequestQueue(RequestHelper.getInstance(activity).BuildGetUserMetadataRequest(
                    SessionUtils.getAccessToken(activity),
                    new MetadataResponseListener(this),
                    new MetadataErrorListener(this)).setTag(this));
        }
    }
}
