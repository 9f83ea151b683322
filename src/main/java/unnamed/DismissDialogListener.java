/*
 * Dismisses the dialog whose button was pressed, using the DialogInterface handed to the callback,
 * whatever the button index.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.TipDialog;

public class DismissDialogListener implements DialogInterface.OnClickListener
{
    final TipDialog dialog;

    public DismissDialogListener(TipDialog pDialog)
    {
        dialog = pDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }
}
