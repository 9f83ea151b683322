/*
 * On click, animates from the card details back to the card number field, using the number-in and
 * details-out animations, but only when the card number field is set to be shown.
 */
package unnamed;

import android.view.View;

import com.lantara.creditcardinput.widget.CreditCardInputView;

public class ShowCardNumberClickListener implements View.OnClickListener {
    final CreditCardInputView view;

    public ShowCardNumberClickListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (CreditCardInputView.isShowCardNumberField(view)) {
            CreditCardInputView.getAnimator(view).switchViews(CreditCardInputView.getNumberEditText(view), CreditCardInputView.getNumberInAnimation(view), CreditCardInputView.getDetailsOutAnimation(view));
        }
    }
}
