/*
 * On tap, converts the entered card to a Stripe card and starts Stripe token creation through the
 * payment activity.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.AddPaymentMethodActivity;
import com.stripe.android.model.Card;

public class SaveCardClickListener implements View.OnClickListener {
    final AddPaymentMethodActivity activity;
    public SaveCardClickListener(AddPaymentMethodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Taps are ignored while the card input view reports no card, so the button does nothing
        // on incomplete input.
        if (AddPaymentMethodActivity.getCardInputView(activity).hasCard()) {
            Card card = AddPaymentMethodActivity.toStripeCard(activity, AddPaymentMethodActivity.getCardInputView(activity).getCard());
            AddPaymentMethodActivity.createStripeToken(activity, card);
        }
    }
}
