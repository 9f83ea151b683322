/*
 * Moves focus back to the expiration field when the delete key is pressed in an empty CVC field;
 * while the field still holds text, nothing happens here.
 */
package unnamed;

import android.widget.EditText;

import com.lantara.creditcardinput.widget.CreditCardEditText;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class CvcDeleteKeyListener implements CreditCardEditText.OnDeleteKeyListener {
    final CreditCardInputView view;

    public CvcDeleteKeyListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onDeleteKey(EditText editText) {
        if (editText.length() == 0) {
            CreditCardInputView.focusView(view, CreditCardInputView.getExpirationEditText(view));
        }
    }
}
