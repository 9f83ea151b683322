/*
 * Sends a request making the given card id primary once SessionUtils reports a valid session,
 * unless the activity is finishing. The request carries the access token, and its listeners keep
 * this callback to reach the activity. The response listener receives the card list back.
 */
package unnamed;

import com.android.volley.Request;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.PaymentMethodsActivity;

/**
 * Callback provided to SessionUtils for making a set primary card request
 */

public class SetPrimaryCardCallback implements SessionUtils.Callback {
    final PaymentMethodsActivity activity;
    final String cardId;

    public SetPrimaryCardCallback(PaymentMethodsActivity activity, final String cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public void onSessionValid() {
        if (!activity.isFinishing()) {
            Request setPrimaryRequest = RequestHelper.getInstance(activity).BuildSetPrimaryCardRequest(SessionUtils.getAccessToken(activity),
                    cardId,
                    new SetPrimaryCardResponseListener(this),
                    new SetPrimaryCardErrorListener(this));
            // Tagged with this callback so it can be cancelled by tag.
            setPrimaryRequest.setTag(this);
            VolleyHelper.getInstance(activity).addToRequestQueue(setPrimaryRequest);
        }
    }
}
