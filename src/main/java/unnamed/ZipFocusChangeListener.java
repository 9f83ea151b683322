/*
 * Manages the zip keyboard toggle as focus changes. Leaving a non-empty zip field validates it and
 * hides the toggle if the zip is valid.
 */
package unnamed;

import android.text.InputType;
import android.view.View;

import com.lantara.creditcardinput.widget.CreditCardInputView;

public class ZipFocusChangeListener implements View.OnFocusChangeListener {
    final CreditCardInputView view;

    public ZipFocusChangeListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Leaving an empty zip field also falls to the else branch, so the toggle is shown and
        // input reset to numeric even though focus was lost.
        if (!hasFocus && (CreditCardInputView.getZipEditText(view).length() > 0)) {
            boolean isValid = CreditCardInputView.isZipValid(view, CreditCardInputView.getZip(view));
            if (isValid) {
                CreditCardInputView.getZipToggle(view).setVisibility(View.GONE);
            }
        } else {
            CreditCardInputView.getZipToggle(view).setVisibility(View.VISIBLE);
            CreditCardInputView.getZipEditText(view).setInputType(InputType.TYPE_CLASS_NUMBER);
        }
    }
}
