/*
 * Dialog button handler that opens the ride setup fragment's date picker, whatever button index
 * arrives; the chosen date then returns through that picker's date set listener.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.RideSetupFragment;

public class RideSetupDialogClickListener implements DialogInterface.OnClickListener {

    final RideSetupFragment fragment;

    public RideSetupDialogClickListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        RideSetupFragment.showDatePicker(fragment);
    }
}
