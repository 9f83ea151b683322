package unnamed;

import android.view.View;

import com.lantara.creditcardinput.widget.CreditCardInputView;

public class ExpiryFocusChangeListener
        implements View.OnFocusChangeListener {
    final CreditCardInputView view;

    public ExpiryFocusChangeListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Don't do anything when we're gaining focus
        if (!hasFocus) {
            // If the text field is empty, we just bail.
            if (CreditCardInputView.getExpirationEditText(view).length() > 0) {
                // The result is unused; the call runs only for validation, and an empty field is
                // skipped.
                CreditCardInputView.isExpirationValid(view, CreditCardInputView.getExpirationDigits(view));
            }
        }
    }
}
