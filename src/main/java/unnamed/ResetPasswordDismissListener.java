/*
 * Closes the dialog passed to the click, which is the one whose button was tapped.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.shared.dialog.ResetPasswordDialog;

public class ResetPasswordDismissListener implements DialogInterface.OnClickListener {
    final ResetPasswordDialog dialog;
    public ResetPasswordDismissListener(ResetPasswordDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // This dialog is the clicked parameter, which shadows the stored field.
        dialog.dismiss();
    }
}
