/*
 * Keeps the CVC field and the brand icon in step with the CVC field's focus. Losing focus with
 * text present validates the CVC against the current brand. Gaining focus swaps the brand image
 * for a CVC hint, and losing focus puts the brand's own icon back when a brand is known.
 */
package unnamed;

import android.view.View;

import com.lantara.creditcardinput.R;
import com.lantara.creditcardinput.data.CreditCard;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class CvcFocusChangeListener implements View.OnFocusChangeListener {
    final CreditCardInputView view;

    public CvcFocusChangeListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // If the text field is empty, we just bail.
        if (!hasFocus && (CreditCardInputView.getCvvEditText(view).length() > 0)) {
            CreditCardInputView.isCvvValid(view, CreditCardInputView.getCvv(view), CreditCardInputView.getBrand(view));
        }

        // While focused, show the CVC hint icon; otherwise show the brand icon.
        if (hasFocus) {
            // American Express gets its own CVC hint image; every other brand, including a null
            // brand, gets the default one.
            int cvcIconResId = (CreditCardInputView.getBrand(view) == CreditCard.Brand.AMERICAN_EXPRESS)
                    ? R.drawable.ic_cvc_amex : R.drawable.ic_cvc_default;
            CreditCardInputView.animateBrandIcon(view, CreditCardInputView.getBrandImage(view), cvcIconResId);
        } else if (CreditCardInputView.getBrand(view) != null) {
            CreditCardInputView.animateBrandIcon(view, CreditCardInputView.getBrandImage(view), CreditCardInputView.getBrand(view).getImageResource());
        }
    }
}
