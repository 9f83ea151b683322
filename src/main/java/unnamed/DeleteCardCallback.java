/*
 * Sends the delete request for one card id once SessionUtils reports a valid session, unless the
 * activity is finishing. The request uses the stored access token. Its listeners keep this
 * callback so they can reach the activity when Volley replies.
 */
package unnamed;

import com.android.volley.Request;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.PaymentMethodsActivity;

/**
 * Callback provided to SessionUtils for making a delete card request
 */

public class DeleteCardCallback implements SessionUtils.Callback {
    final PaymentMethodsActivity activity;
    final String cardId;

    public DeleteCardCallback(PaymentMethodsActivity activity, final String cardId) {
        this.activity = activity;
        this.cardId = cardId;
    }

    @Override
    public void onSessionValid() {
        if (!activity.isFinishing()) {
            Request deleteCardRequest = RequestHelper.getInstance(activity).BuildDeleteCardRequest(SessionUtils.getAccessToken(activity), cardId,
                    new DeleteCardResponseListener(this),
                    new DeleteCardErrorListener(this));
            // Tagging with this callback lets the queue cancel this request by tag.
            deleteCardRequest.setTag(this);
            VolleyHelper.getInstance(activity).addToRequestQueue(deleteCardRequest);
        }
    }
}
