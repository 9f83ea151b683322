/*
 * Forwards a tap on one card row to the adapter's callback with the card bound at construction;
 * the callback is fetched on each click, so a later change of callback is honoured.
 */
package unnamed;

import android.view.View;

import com.lantara.android.sdk.model.Card;
import com.lantara.android.template.PaymentMethodsAdapter;

public class CardClickListener implements View.OnClickListener {

    final PaymentMethodsAdapter adapter;
    final Card card;

    public CardClickListener(PaymentMethodsAdapter adapter, Card card) {
        this.adapter = adapter;
        this.card = card;
    }

    @Override
    public void onClick(View v) {
        PaymentMethodsAdapter.getCallback(adapter).onCardClicked(card);
    }
}
