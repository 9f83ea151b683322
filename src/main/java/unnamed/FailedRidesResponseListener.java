/*
 * Turns the list of failed rides returned by the server into the overdue-payment notice on
 * AddPaymentMethodActivity. A non-empty list shows the notice. With one ride, or rides that pass
 * the single-currency check, the summed balance appears in the first ride's currency and the
 * notice cannot be clicked. Otherwise the ride count appears, and tapping the notice opens a
 * dialog built from CardUtils.getUnpaidRides. A null or empty list hides the notice.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Ride;
import com.lantara.android.shared.model.UnpaidRides;
import com.lantara.android.shared.util.CardUtils;
import com.lantara.android.shared.util.TextUtils;
import com.lantara.android.template.AddPaymentMethodActivity;
import com.lantara.android.template.R;

import java.util.List;

class FailedRidesResponseListener implements Response.Listener<List<Ride>> {

    final FailedRidesSessionCallback owner;

    FailedRidesResponseListener(FailedRidesSessionCallback failedRidesSessionCallback) {
        owner = failedRidesSessionCallback;
    }

    @Override
    public void onResponse(List<Ride> response) {
        handleRides(response);
    }

    public void handleRides(List<Ride> rides) {
        if (!owner.activity.isFinishing()) {
            // The null check comes first, so a null list takes the hide branch instead of
            // throwing.
            if (rides != null && rides.size() > 0) {
                AddPaymentMethodActivity.getNoticeContainer(owner.activity).setVisibility(View.VISIBLE);
                // With exactly one ride, short-circuiting skips the CardUtils check. In this
                // branch the first ride's currency formats the whole calculateBalance total.
                if (rides.size() == 1 || CardUtils.hasSingleCurrencyFailedRides(rides)) {
                    int balance = CardUtils.calculateBalance(rides);
                    Ride firstRide = rides.get(0);

                    owner.activity.showNotice(owner.activity.getString(R.string.overdue_payments,
                            TextUtils.formatPriceAsString(balance, firstRide.getPricing().getCurrency())));
                    // The hint and the click listener are cleared explicitly because these
                    // activity views can still hold the multi-currency setup from an earlier
                    // response.
                    AddPaymentMethodActivity.getClickNoticeText(owner.activity).setVisibility(View.GONE);
                    AddPaymentMethodActivity.getNoticeContainer(owner.activity).setOnClickListener(null);
                } else {
                    owner.activity.showNotice(owner.activity.getString(R.string.overdue_payments_multicurrency, rides.size()));
                    // The list is computed once per response and captured by the click listener,
                    // so each tap shows this snapshot without fetching again.
                    final List<UnpaidRides> unpaidRides = CardUtils.getUnpaidRides(rides);
                    AddPaymentMethodActivity.getClickNoticeText(owner.activity).setVisibility(View.VISIBLE);
                    AddPaymentMethodActivity.getNoticeContainer(owner.activity).setOnClickListener(new UnpaidRidesNoticeClickListener(this, unpaidRides));
                }
            } else
                AddPaymentMethodActivity.getNoticeContainer(owner.activity).setVisibility(View.GONE);
        }
    }
}
