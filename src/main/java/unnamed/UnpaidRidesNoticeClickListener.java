/*
 * Click handler for the multi-currency overdue notice that FailedRidesResponseListener sets up.
 * Each tap opens a new UnpaidRidesDialog over the list captured at construction, shown through the
 * activity's support fragment manager under the tag unpaidRides.
 */
package unnamed;

import android.view.View;

import com.lantara.android.shared.model.UnpaidRides;
import com.lantara.android.shared.unpaidRides.UnpaidRidesDialog;

import java.util.List;

class UnpaidRidesNoticeClickListener implements View.OnClickListener {

    final FailedRidesResponseListener listener;
    final List unpaidRides;

    UnpaidRidesNoticeClickListener(FailedRidesResponseListener failedRidesResponseListener, List<UnpaidRides> unpaidRides) {
        listener = failedRidesResponseListener;
        this.unpaidRides = unpaidRides;
    }

    @Override
    public void onClick(View v) {
        UnpaidRidesDialog dialog = UnpaidRidesDialog.newInstance(unpaidRides);
        dialog.show(listener.owner.activity.getSupportFragmentManager(), "unpaidRides");
    }
}
