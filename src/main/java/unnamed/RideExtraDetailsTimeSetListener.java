/*
 * Passes the time chosen in the picker on to the extra-details dialog. The hour is on the 24-hour
 * scale, so 3 PM arrives as 15.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.lantara.android.template.RideExtraDetailsDialog;

public class RideExtraDetailsTimeSetListener implements TimePickerDialog.OnTimeSetListener {
    final RideExtraDetailsDialog dialog;

    public RideExtraDetailsTimeSetListener(RideExtraDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        RideExtraDetailsDialog.triggerSetTime(dialog, hourOfDay, minute);
    } // Set the Time after OK Button is clicked
}
