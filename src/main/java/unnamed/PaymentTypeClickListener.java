/*
 * Fills the card label field from a payment type picked in a dialog: rows 0 and 1 set fixed
 * labels, and any other row opens the field for free text.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.AddPaymentMethodActivity;

public class PaymentTypeClickListener implements DialogInterface.OnClickListener {
    final AddPaymentMethodActivity activity;
    public PaymentTypeClickListener(AddPaymentMethodActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Rows 0 and 1 write a fixed localized label and make the field unfocusable, so the user
        // cannot edit it.
        if (which == 0){
            AddPaymentMethodActivity.getCardLabelEditText(activity).setText(activity.getString(com.lantara.android.template.R.string.business));
            AddPaymentMethodActivity.getCardLabelEditText(activity).setFocusable(false);
        } else if (which == 1){
            AddPaymentMethodActivity.getCardLabelEditText(activity).setText(activity.getString(com.lantara.android.template.R.string.personal));
            AddPaymentMethodActivity.getCardLabelEditText(activity).setFocusable(false);
        } else {
            // Any other row clears the field and makes it focusable by touch again.
            AddPaymentMethodActivity.getCardLabelEditText(activity).setText("");
            AddPaymentMethodActivity.getCardLabelEditText(activity).setFocusableInTouchMode(true);
            // The focus or keyboard request is posted, so it runs on a later pass after the
            // focusability change takes effect.
            AddPaymentMethodActivity.getCardLabelEditText(activity).post(new FocusRequestRunnable(this));
        }
    }
}
