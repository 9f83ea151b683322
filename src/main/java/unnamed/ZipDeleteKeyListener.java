/*
 * Pressing delete in an empty ZIP field moves focus back to the CVV field, so the rider can keep
 * deleting backwards across the two fields.
 */
package unnamed;

import android.widget.EditText;

import com.lantara.creditcardinput.widget.CreditCardEditText;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class ZipDeleteKeyListener implements CreditCardEditText.OnDeleteKeyListener {
    final CreditCardInputView view;

    public ZipDeleteKeyListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onDeleteKey(EditText editText) {
        // A delete that still has a character to remove leaves focus in the ZIP field.
        if (editText.length() == 0) {
            CreditCardInputView.focusView(view, CreditCardInputView.getCvvEditText(view));
        }
    }
}
