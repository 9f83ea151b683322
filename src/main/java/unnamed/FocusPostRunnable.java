/*
 * Deferred task posted by CardFieldFocusListener. When it runs, it shows the keyboard for that
 * listener's AddPaymentMethodActivity, reached through the owner field.
 */
package unnamed;

import com.lantara.android.template.AddPaymentMethodActivity;

class FocusPostRunnable implements Runnable {

    final CardFieldFocusListener owner;

    FocusPostRunnable(CardFieldFocusListener cardFieldFocusListener) {
        owner = cardFieldFocusListener;
    }

    @Override
    public void run() {
        AddPaymentMethodActivity.showKeyboard(owner.owner);
    }
}
