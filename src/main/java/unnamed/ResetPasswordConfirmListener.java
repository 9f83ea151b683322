/*
 * On confirm, copies the typed email into the reset-password dialog and sends it to the dialog's
 * static reset callback.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.shared.dialog.ResetPasswordDialog;

public class ResetPasswordConfirmListener implements DialogInterface.OnClickListener {
    final ResetPasswordDialog dialog;
    public ResetPasswordConfirmListener(ResetPasswordDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The email is stored first, so the callback receives the same value the dialog now holds.
        ResetPasswordDialog.setEmail(this.dialog, ResetPasswordDialog.getEmailField(this.dialog).getText().toString());
        ResetPasswordDialog.getCallback().onResetPassword(ResetPasswordDialog.getEmail(this.dialog));
    }
}
