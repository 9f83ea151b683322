/*
 * On confirm, passes the price field's text, the dialog's stored price and its callback tag to the
 * dialog's callback.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.lantara.android.shared.dialog.PriceDialog;

public class PriceDialogConfirmListener implements DialogInterface.OnClickListener {
    final PriceDialog dialog;
    final EditText text;

    public PriceDialogConfirmListener(PriceDialog dialog, EditText text){
        this.dialog = dialog;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The callback gets the text as the user sees it alongside the separately kept numeric
        // price.
        String text = this.text.getText().toString();
        PriceDialog.getCallback(this.dialog).onPriceSet(text, PriceDialog.getPrice(this.dialog), PriceDialog.getCallbackTag(this.dialog));
    }
}
