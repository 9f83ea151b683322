/*
 * Handles the ZIP field's keyboard actions through the debounced base listener. A Done with a
 * non-empty ZIP that fails the view's check makes the field show its error and returns true.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.lantara.creditcardinput.util.DebouncedOnEditorActionListener;
import com.lantara.creditcardinput.util.StringUtils;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class ZipEditorActionListener extends DebouncedOnEditorActionListener {
    final CreditCardInputView view;

    public ZipEditorActionListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public boolean doOnEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            // Check if the zip is valid.
            boolean zipOk = !StringUtils.isEmpty(CreditCardInputView.getZip(view));
            // An empty ZIP passes here, so Done on an empty field never shows the error.
            if (zipOk && (!CreditCardInputView.isZipValid(view, CreditCardInputView.getZip(view)))) {
                CreditCardInputView.getZipEditText(view).onError();
                return true;
            }
        }

        // Reached by every action other than Done, and by Done with an empty or valid ZIP.
        return false;
    }
}
