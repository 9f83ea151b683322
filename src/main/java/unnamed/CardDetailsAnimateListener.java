/*
 * Toggles the card label layout on the payment method screen as the card input widget animates
 * between its card number view and its card details view.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.AddPaymentMethodActivity;
import com.lantara.creditcardinput.widget.OnAnimateListener;

public class CardDetailsAnimateListener implements OnAnimateListener {
    final AddPaymentMethodActivity activity;
    public CardDetailsAnimateListener(AddPaymentMethodActivity activity){this.activity = activity;}
    @Override
    public void OnShowCardDetails() {
        AddPaymentMethodActivity.getCardLabelLayout(activity).setVisibility(View.VISIBLE);
    }

    @Override
    public void OnShowCardNumber() {
        // INVISIBLE keeps the layout's space reserved while it is hidden.
        AddPaymentMethodActivity.getCardLabelLayout(activity).setVisibility(View.INVISIBLE);
    }
}
