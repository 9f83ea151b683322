/*
 * Submits the rating dialog's feedback when a rating has been given. Otherwise it shows an alert,
 * titled and worded from string resources, whose OK button only closes it.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.lantara.android.template.R;
import com.lantara.android.template.RatingDialog;

public class RatingSubmitClickListener implements DialogInterface.OnClickListener {

    final RatingDialog dialog;

    public RatingSubmitClickListener(RatingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The this qualifier selects the RatingDialog field, since the onClick parameter named
        // dialog shadows it.
        if (RatingDialog.isRated(this.dialog)) {
            RatingDialog.submitFeedback(this.dialog);
        } else {
            new AlertDialog.Builder(this.dialog.getActivity())
                    .setTitle(this.dialog.getString(R.string.invalid_rating_title))
                    .setMessage(this.dialog.getString(R.string.invalid_rating_text))
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
        }
    }
}
