/*
 * Holds back the IME Next action from the expiration field when the entered expiration digits fail
 * the length check, and marks the field with an error.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lantara.creditcardinput.util.DebouncedOnEditorActionListener;
import com.lantara.creditcardinput.util.StringUtils;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class ExpiryEditorActionListener extends DebouncedOnEditorActionListener {
    final CreditCardInputView view;

    public ExpiryEditorActionListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public boolean doOnEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Check if the expiry length is correct.
            boolean expiryOk = !StringUtils.isEmpty(CreditCardInputView.getExpirationDigits(view));
            // An empty expiration is not flagged here; only non-empty digits that fail
            // isExpirationLengthOk are.
            if (expiryOk && (!CreditCardInputView.isExpirationLengthOk(CreditCardInputView.getExpirationDigits(view)))) {
                CreditCardInputView.getExpirationEditText(view).onError();
                // Returning true reports the action as handled; every other path returns false.
                return true;
            }
        }

        return false;
    }
}
