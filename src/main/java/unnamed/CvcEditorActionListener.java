/*
 * Holds back the IME Next action from the CVC field when the entered CVC does not fit the card
 * brand's length, and flags the field with an error instead.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lantara.creditcardinput.util.DebouncedOnEditorActionListener;
import com.lantara.creditcardinput.util.StringUtils;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class CvcEditorActionListener extends DebouncedOnEditorActionListener {
    final CreditCardInputView view;

    public CvcEditorActionListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public boolean doOnEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_NEXT) {
            // Check if the cvc length is correct.
            boolean cvvComplete = !StringUtils.isEmpty(CreditCardInputView.getCvv(view));
            if (cvvComplete) {
                // A null brand skips the length check, so any non-empty CVC passes; an empty CVC
                // is not checked here at all.
                if ((CreditCardInputView.getBrand(view) != null) &&
                        !CreditCardInputView.isCvvLengthMatch(CreditCardInputView.getCvv(view), CreditCardInputView.getBrand(view))) {
                    CreditCardInputView.getCvvEditText(view).onError();
                    // Returning true reports the action as handled; every other path returns
                    // false, so the action is reported as not handled.
                    return true;
                }
            }
        }

        return false;
    }
}
