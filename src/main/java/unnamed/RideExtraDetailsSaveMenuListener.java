/*
 * Toolbar menu handler for the extra-details dialog that saves the details when the save item is
 * chosen.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.lantara.android.template.R;
import com.lantara.android.template.RideExtraDetailsDialog;

public class RideExtraDetailsSaveMenuListener implements Toolbar.OnMenuItemClickListener {
    final RideExtraDetailsDialog dialog;

    public RideExtraDetailsSaveMenuListener(RideExtraDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.ride_extra_details_menuitem_save) { // If Save is pressed
            RideExtraDetailsDialog.triggerSaveDetails(dialog); // Trigger the Save Method
            return true;
        } else {
            // Returning false for any other item marks it as not handled here, so other menu
            // handling can still take it.
            return false;
        }
    }
}
