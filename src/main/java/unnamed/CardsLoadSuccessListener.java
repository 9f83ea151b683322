/*
 * Receives the card list from the request queued by CardsLoadSessionCallback. It stores the list
 * on the payment-methods activity, then refreshes the card adapter and the card views.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Card;
import com.lantara.android.template.PaymentMethodsActivity;

import java.util.List;

class CardsLoadSuccessListener implements Response.Listener {

    final CardsLoadSessionCallback callback;

    CardsLoadSuccessListener(CardsLoadSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Called when a response is received.
     */
    @Override
    public void onResponse(Object response) {
        // This is an unchecked cast. A payload that is not a List throws ClassCastException, and
        // the element types are not checked here.
        onCardsLoaded((List<Card>) response);
    }

    public void onCardsLoaded(List<Card> cards) {
        if (!callback.activity.isFinishing()) {

            PaymentMethodsActivity.setCards(callback.activity, cards);
            // The adapter is fed from the activity's getter rather than the local list, so it
            // shows exactly what setCards stored.
            PaymentMethodsActivity.getCardAdapter(callback.activity).updateData(
                    PaymentMethodsActivity.getCards(callback.activity));
            PaymentMethodsActivity.updateCardViews(callback.activity);
        }
    }
}
