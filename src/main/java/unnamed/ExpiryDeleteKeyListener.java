/*
 * When the delete key is pressed in an empty expiration field, moves focus back to the card number
 * and shows the number again, but only when the view is set to show the card number field.
 */
package unnamed;

import android.widget.EditText;

import com.lantara.creditcardinput.widget.CreditCardEditText;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class ExpiryDeleteKeyListener implements CreditCardEditText.OnDeleteKeyListener {
    final CreditCardInputView view;

    public ExpiryDeleteKeyListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onDeleteKey(EditText editText) {
        if (CreditCardInputView.isShowCardNumberField(view) && (editText.length() == 0)) {
            CreditCardInputView.focusView(view, CreditCardInputView.getNumberEditText(view));
            CreditCardInputView.showCardNumber(view);
        }
    }
}
