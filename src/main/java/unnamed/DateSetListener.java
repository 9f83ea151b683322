/*
 * Forwards the date chosen in a date picker dialog to the ride setup fragment.
 */
package unnamed;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.lantara.android.template.RideSetupFragment;

public class DateSetListener implements DatePickerDialog.OnDateSetListener {

    final RideSetupFragment fragment;

    public DateSetListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
        // The month arrives zero-based, as the picker reports it, and is passed on unchanged.
        fragment.setDate(year, month, dayOfMonth);
    }
}
