/*
 * Focus listener for AddPaymentMethodActivity's card fields. When a field gains focus, it posts
 * FocusPostRunnable, which then shows the keyboard.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.AddPaymentMethodActivity;

public class CardFieldFocusListener implements View.OnFocusChangeListener {

    final AddPaymentMethodActivity owner;

    public CardFieldFocusListener(AddPaymentMethodActivity addPaymentMethodActivity) {
        owner = addPaymentMethodActivity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus does nothing. Posting defers the keyboard call until the current focus
        // change has been processed.
        if (hasFocus) {
            v.post(new FocusPostRunnable(this));
        }
    }
}
