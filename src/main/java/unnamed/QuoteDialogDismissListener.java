/*
 * Closes the stored QuoteDialog when a button is clicked; the this qualifier is needed because the
 * onClick parameter of the same name shadows the field.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.QuoteDialog;

public class QuoteDialogDismissListener implements DialogInterface.OnClickListener {
    final QuoteDialog dialog;

    public QuoteDialogDismissListener(QuoteDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.dialog.dismiss();
    }
}
