/*
 * Runs after the CVV field's text is validated. When the CVV the view now holds fits the guessed
 * brand and the view shows a ZIP field, focus moves on to that ZIP field. Otherwise focus stays in
 * the CVV field.
 */
package unnamed;

import com.lantara.creditcardinput.text.ScrubbingTextWatcher;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class CvcValidateCallback implements ScrubbingTextWatcher.OnValidateCallback {
    final CreditCardInputView view;

    public CvcValidateCallback(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void OnValidate(String text) {
        if (CreditCardInputView.isCvvValid(view, CreditCardInputView.getCvv(view), CreditCardInputView.getBrand(view))) {
            if (CreditCardInputView.isShowZipField(view)) {
                CreditCardInputView.focusView(view, CreditCardInputView.getZipEditText(view));
            }
        }
    }
}
