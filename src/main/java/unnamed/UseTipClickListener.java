/*
 * Positive button handler for the tip dialog: a tip value of zero or more goes to the dialog's
 * callback, and a negative one opens a simple invalid-tip dialog instead.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.template.R;
import com.lantara.android.template.TipDialog;

public class UseTipClickListener implements DialogInterface.OnClickListener {
    final TipDialog dialog;

    public UseTipClickListener(TipDialog pDialog)
    {
        dialog = pDialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which)
    {
        // Zero passes this check, so choosing no tip still reaches the callback.
        if(TipDialog.getTipValue(dialog) >= 0)
        {
            TipDialog.getCallback(dialog).UseTip(TipDialog.getTipValue(dialog));
        }
        else
        {
            // The tip dialog's own activity and strings are used to build the error dialog.
            DialogUtils.ShowSimpleDialog(dialog.getActivity(), dialog.getString(R.string.invalid_tip),
                    dialog.getString(R.string.invalid_tip_text));
        }
    }
}
