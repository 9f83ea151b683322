/*
 * Forwards a long press on one card row to the adapter's callback, passing the card bound at
 * construction.
 */
package unnamed;

import android.view.View;

import com.lantara.android.sdk.model.Card;
import com.lantara.android.template.PaymentMethodsAdapter;

public class CardLongClickListener implements View.OnLongClickListener {

    final PaymentMethodsAdapter adapter;
    final Card card;

    public CardLongClickListener(PaymentMethodsAdapter adapter, Card card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public boolean onLongClick(View v) {
        PaymentMethodsAdapter.getCallback(adapter).onCardLongClicked(card);
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
