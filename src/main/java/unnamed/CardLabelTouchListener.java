/*
 * Touch listener for the card label field. When the finger lifts, it opens a dialog that lists the
 * label options from a string array, and the activity's dialog click listener handles the chosen
 * item.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lantara.android.template.AddPaymentMethodActivity;
import com.lantara.android.template.R;

public class CardLabelTouchListener implements View.OnTouchListener {

    final AddPaymentMethodActivity activity;

    public CardLabelTouchListener(AddPaymentMethodActivity _activity) {
        activity = _activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            new android.support.v7.app.AlertDialog.Builder(activity)
                    .setTitle(activity.getString(R.string.set_card_label))
                    .setItems(activity.getResources().getStringArray(R.array.dr_card_label_options), AddPaymentMethodActivity.getDialogClickListener(activity))
                    .show();
        }

        // Returning true consumes every touch event, including ACTION_DOWN, so the view's own
        // touch handling never runs and only the dialog appears.
        return true;
    }
}
