/*
 * Dialog button handler that starts the receipt activity's send receipt email step, whichever
 * button index arrives; it holds no state beyond the activity.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.RideReceiptActivity;

public class RideReceiptDialogClickListener implements DialogInterface.OnClickListener {

    final RideReceiptActivity activity;

    public RideReceiptDialogClickListener(RideReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RideReceiptActivity.invokeSendReceiptEmail(activity);
    }
}
