/*
 * Dialog button handler that sends the preference string given at construction, with the driver of
 * the receipt activity's ride, to the activity's metadata update.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.RideReceiptActivity;

public class DriverUpdateClickListener implements DialogInterface.OnClickListener {

    final RideReceiptActivity activity;
    final String preference;

    public DriverUpdateClickListener(RideReceiptActivity activity, String preference) {
        this.activity = activity;
        this.preference = preference;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Walks ride, accepted driver and two nested driver levels; the button index plays no
        // part.
        activity.doUpdateUserMetadata(RideReceiptActivity.getRide(activity).getAcceptedDriver().getDriver().getDriver(), preference);
    }
}
