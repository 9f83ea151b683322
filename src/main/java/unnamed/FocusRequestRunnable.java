/*
 * Runs after being posted to the card label field, and either opens the keyboard when the field
 * already has focus or asks the field for focus.
 */
package unnamed;

import com.lantara.android.template.AddPaymentMethodActivity;

class FocusRequestRunnable implements Runnable {
    final PaymentTypeClickListener parent;
    FocusRequestRunnable(PaymentTypeClickListener parent){
        this.parent = parent;
    }
    @Override
    public void run() {
        // Because this runs from a post, the focusability change made just before has already been
        // applied.
        if (AddPaymentMethodActivity.getCardLabelEditText(parent.activity).hasFocus())
            AddPaymentMethodActivity.showKeyboard(parent.activity);
        else
            AddPaymentMethodActivity.getCardLabelEditText(parent.activity).requestFocus();
    }
}
