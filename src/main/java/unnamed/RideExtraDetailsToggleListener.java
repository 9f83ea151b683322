package unnamed;

import android.widget.CompoundButton;

import com.lantara.android.template.RideExtraDetailsDialog;

/**
 * Turning the switch on asks for a date first; turning it off disables the round trip straight
 * away.
 */
public class RideExtraDetailsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final RideExtraDetailsDialog dialog;

    public RideExtraDetailsToggleListener(RideExtraDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) { // If the Switch is checked
            // The round trip is not enabled here; that depends on what the picker flow does.
            RideExtraDetailsDialog.triggerShowDatePicker(dialog); // Show the picker
        } else { // if the switch is unchecked
            RideExtraDetailsDialog.triggerSetRoundTripEnabled(dialog, false); // Set enabled to false
        }
    }
}
