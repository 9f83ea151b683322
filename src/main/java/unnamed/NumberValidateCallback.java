package unnamed;

import com.lantara.creditcardinput.text.ScrubbingTextWatcher;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class NumberValidateCallback implements ScrubbingTextWatcher.OnValidateCallback {
    final CreditCardInputView view;

    public NumberValidateCallback(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void OnValidate(String text) {
        // Focus moves forward only when the expiry is valid: to the CVV if shown, else to the zip
        // if shown.
        if (CreditCardInputView.isExpirationValid(view, CreditCardInputView.getExpirationDigits(view))) {
            if (CreditCardInputView.isShowCvv(view)) {
                CreditCardInputView.focusView(view, CreditCardInputView.getCvvEditText(view));
            } else if (CreditCardInputView.isShowZip2(view)) {
                CreditCardInputView.focusView(view, CreditCardInputView.getZipEditText(view));
            }
        }
    }
}
