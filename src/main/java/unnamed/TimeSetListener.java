/*
 * Forwards the hour and minute chosen in a time picker dialog to the ride setup fragment.
 */
package unnamed;

import android.app.TimePickerDialog;
import android.widget.TimePicker;

import com.lantara.android.template.RideSetupFragment;

public class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

    final RideSetupFragment fragment;

    public TimeSetListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSet(TimePicker picker, int hourOfDay, int minute) {
        // hourOfDay is on a 24-hour clock, 0 to 23, whatever the picker's display mode.
        fragment.setTime(hourOfDay, minute);
    }
}
