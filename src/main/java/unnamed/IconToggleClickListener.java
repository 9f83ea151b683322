/*
 * Switches the zip field between numeric input and upper-case text input on each click of the
 * toggle, and swaps the toggle image between the dialpad and keyboard icons.
 */
package unnamed;

import android.text.InputType;
import android.view.View;

import com.lantara.creditcardinput.R;
import com.lantara.creditcardinput.widget.CreditCardInputView;

public class IconToggleClickListener implements View.OnClickListener {
    final CreditCardInputView view;

    public IconToggleClickListener(CreditCardInputView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // This is an exact match on the numeric type, so any other input type, including numeric
        // with extra flags, is switched to numeric.
        if (CreditCardInputView.getZipEditText(view).getInputType() == InputType.TYPE_CLASS_NUMBER) {
            CreditCardInputView.getZipEditText(view).setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            CreditCardInputView.getZipToggle(view).setImageResource(R.drawable.ic_dialpad_black_24dp);
        } else {
            CreditCardInputView.getZipEditText(view).setInputType(InputType.TYPE_CLASS_NUMBER);
            CreditCardInputView.getZipToggle(view).setImageResource(R.drawable.ic_keyboard_black_24dp);
        }
    }
}
