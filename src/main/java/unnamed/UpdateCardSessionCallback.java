/*
 * Once the session is confirmed valid, builds an update card request with the current access token
 * and queues it on the shared Volley queue. It holds the fragment and the card, and the success
 * and error listeners it creates reach the fragment through it.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Card;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.cards.editcard.EditCardFragment;

public class UpdateCardSessionCallback implements SessionUtils.Callback
{
    final EditCardFragment fragment;
    /**
     * The card is captured when the callback is created, and that value is what gets sent.
     */
    final Card card;

    public UpdateCardSessionCallback(EditCardFragment pFragment,
                                     Card pCard)
    {
        fragment = pFragment;
        card = pCard;
    }

    @Override
    public void onSessionValid()
    {
        // If the fragment is detached by the time the session check returns, no request is sent
        // and neither listener is created.
        if(fragment.getActivity() != null)
        {
            VolleyHelper.getInstance(fragment.getActivity()).addToRequestQueue(
                    RequestHelper.getInstance(fragment.getActivity())
                            .BuildUpdateCardRequest(SessionUtils.getAccessToken(fragment.getActivity()), card,
                                    new UpdateCardSuccessListener(this),
                                    new UpdateCardErrorListener(this)));
        }
    }
}
