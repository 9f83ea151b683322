/*
 * Reacts to validity events from a credit card input. When a valid card has a recognized brand, it
 * fills in the last-four label, and if the number field still has focus it animates from the
 * number to the details container.
 */
package unnamed;

import com.lantara.creditcardinput.data.CreditCard;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class CardBrandCallback implements CardInputCallback {
    final CreditCardInputView view;

    public CardBrandCallback(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onCardInvalid() {

    }

    @Override
    public void onCardValid(CreditCard card) {
        if (card.getBrand() != CreditCard.Brand.UNKNOWN) {
            CreditCardInputView.getLastFourView(view).setText(CreditCardInputView.getLastFourDigits(view));
            // The view switch and the listener notice happen only while the number field has
            // focus; otherwise only the last-four text changes.
            if (CreditCardInputView.getNumberEditText(view).hasFocus()) {
                CreditCardInputView.getAnimator(view).switchViews(CreditCardInputView.getDetailsContainer(view), CreditCardInputView.getDetailsInAnimation(view), CreditCardInputView.getNumberOutAnimation(view));
                // The animate listener is optional, and a null one simply gets no notice.
                if (CreditCardInputView.getAnimateListener(view) != null) {
                    CreditCardInputView.getAnimateListener(view).OnShowCardDetails();
                }
            }
        }
    }
}
