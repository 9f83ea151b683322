/*
 * Passes the date chosen in the picker on to the extra-details dialog. The month is sent on as the
 * picker gives it, which counts from zero, so March arrives as 2.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lantara.android.template.RideExtraDetailsDialog;

public class RideExtraDetailsDateSetListener implements DatePickerDialog.OnDateSetListener {
    final RideExtraDetailsDialog dialog;

    public RideExtraDetailsDateSetListener(RideExtraDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        RideExtraDetailsDialog.triggerSetDate(dialog, year, month, dayOfMonth);
    } // Set the Date after the OK button is clicked
}
