/*
 * Cancels the dialog whose button was pressed, using the DialogInterface passed to onClick, which
 * shadows the RatingDialog field.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.RatingDialog;

public class RatingCancelClickListener implements DialogInterface.OnClickListener {

    final RatingDialog dialog;

    public RatingCancelClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
