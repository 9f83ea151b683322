/*
 * Closes the dialog whose button was tapped.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.shared.dialog.PriceDialog;

public class PriceDialogDismissListener implements DialogInterface.OnClickListener {
    final PriceDialog dialog;
    public PriceDialogDismissListener(PriceDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This dialog is the clicked DialogInterface parameter, which shadows the stored field.
        dialog.dismiss();
    }
}
