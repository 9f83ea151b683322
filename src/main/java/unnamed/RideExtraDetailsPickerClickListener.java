/*
 * Click handler that asks the extra-details dialog to show its date picker, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.RideExtraDetailsDialog;

public class RideExtraDetailsPickerClickListener implements View.OnClickListener {
    final RideExtraDetailsDialog dialog;

    public RideExtraDetailsPickerClickListener(RideExtraDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) { RideExtraDetailsDialog.triggerShowDatePicker(dialog); } // Show the Date Picker
}
