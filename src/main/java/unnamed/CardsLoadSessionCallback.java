/*
 * Runs after a session check passes and, if the payment-methods screen is still open, queues a
 * request for the user's cards using the current access token. The response goes to
 * CardsLoadSuccessListener or CardsLoadErrorListener, and both reach the activity through this
 * callback's field.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.PaymentMethodsActivity;

public class CardsLoadSessionCallback implements SessionUtils.Callback {

    final PaymentMethodsActivity activity;

    public CardsLoadSessionCallback(PaymentMethodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSessionValid() {
        // A finishing activity gets no request, so neither listener is created for a screen that
        // is closing.
        if (!activity.isFinishing()) {
            // The session is valid.
            VolleyHelper.getInstance(activity).addToRequestQueue(
                    RequestHelper.getInstance(activity).BuildGetCardsRequest(SessionUtils.getAccessToken(activity),
                            new CardsLoadSuccessListener(this),
                            new CardsLoadErrorListener(this))
                            .setTag(this));
        }
    }
}
