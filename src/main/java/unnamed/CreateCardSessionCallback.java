/*
 * Runs once the session is known to be valid. It builds a create-card request from the current
 * access token plus the card token and label given at construction, then queues it on the shared
 * Volley queue. CreateCardResponseListener or CreateCardErrorListener handles the outcome, and
 * both reach the activity through this callback's fields.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.AddPaymentMethodActivity;

public class CreateCardSessionCallback implements SessionUtils.Callback {

    final AddPaymentMethodActivity activity;
    final String token;
    final String label;

    public CreateCardSessionCallback(AddPaymentMethodActivity _activity, String _token, String _label) {
        activity = _activity;
        token = _token;
        label = _label;
    }

    @Override
    public void onSessionValid() {
        // Tagging the request with this callback lets Volley's cancelAll(tag) find it.
        VolleyHelper.getInstance(activity).addToRequestQueue(
                RequestHelper.getInstance(activity).BuildCreateCardRequest(SessionUtils.getAccessToken(activity), token, label,
                        new CreateCardResponseListener(this), new CreateCardErrorListener(this)).setTag(this));
    }
}
