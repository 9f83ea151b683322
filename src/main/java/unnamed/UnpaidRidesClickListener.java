/*
 * Opens a new unpaid-rides dialog for the grouped rides on each click, under the tag unpaidRides.
 * It reaches the activity's support fragment manager through the response listener and its session
 * callback.
 */
package unnamed;

import android.view.View;

import com.lantara.android.shared.unpaidRides.UnpaidRidesDialog;

import java.util.List;

class UnpaidRidesClickListener implements View.OnClickListener {
    final GetFailedRidesResponseListener parent;
    final List unpaidRides;

    UnpaidRidesClickListener(GetFailedRidesResponseListener parent, List unpaidRides) {
        this.parent = parent;
        this.unpaidRides = unpaidRides;
    }

    @Override
    public void onClick(View v) {
        UnpaidRidesDialog.newInstance(unpaidRides).show(parent.parent.activity.getSupportFragmentManager(), "unpaidRides");
    }
}
