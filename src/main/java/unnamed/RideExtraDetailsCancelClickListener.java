/*
 * Click handler that closes the extra-details dialog it was built with; the clicked view is not
 * used.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.RideExtraDetailsDialog;

public class RideExtraDetailsCancelClickListener implements View.OnClickListener {
    final RideExtraDetailsDialog dialog;

    public RideExtraDetailsCancelClickListener(RideExtraDetailsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) { dialog.dismiss(); } // Close the Dialog
}
