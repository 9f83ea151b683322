package unnamed;

import com.lantara.creditcardinput.text.ScrubbingTextWatcher;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class ExpiryValidateCallback implements ScrubbingTextWatcher.OnValidateCallback {
    final CreditCardInputView view;

    public ExpiryValidateCallback(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void OnValidate(String text) {
        // Advances to the zip only after the CVV is valid for the current brand.
        if (CreditCardInputView.isCvvValid(view, CreditCardInputView.getCvv(view), CreditCardInputView.getBrand(view))) {
            if (CreditCardInputView.isShowZip2(view)) {
                CreditCardInputView.focusView(view, CreditCardInputView.getZipEditText(view));
            }
        }
    }
}
