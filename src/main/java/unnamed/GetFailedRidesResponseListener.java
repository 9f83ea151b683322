/*
 * Turns the list of failed rides from the server into the payment screen's overdue banner. With no
 * rides, the banner is hidden. One ride, or several in one currency, shows a single total with no
 * click action. Rides in several currencies show a count, reveal an icon and open an unpaid-rides
 * dialog on click.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Ride;
import com.lantara.android.shared.model.UnpaidRides;
import com.lantara.android.shared.util.CardUtils;
import com.lantara.android.shared.util.TextUtils;
import com.lantara.android.template.PaymentMethodsActivity;
import com.lantara.android.template.R;

import java.util.Currency;
import java.util.List;
import java.util.Locale;

class GetFailedRidesResponseListener implements Response.Listener {
    final GetFailedRidesCallback parent;

    GetFailedRidesResponseListener(GetFailedRidesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object o) {
        // The raw response is cast to a list of rides, so the request must deliver a List.
        showOverdueBalance((List) o);
    }

    public void showOverdueBalance(List<Ride> failedRides) {
        if (!parent.activity.isFinishing()) {
            // A null list and an empty list are treated alike.
            if (failedRides == null || failedRides.size() <= 0) {
                // No failed rides, make sure that the UI is in the correct state
                PaymentMethodsActivity.getOverdueView(parent.activity).setVisibility(View.GONE);
            } else {
                PaymentMethodsActivity.getOverdueView(parent.activity).setVisibility(View.VISIBLE);
                // For a single ride the currency check is skipped; in both cases the total is
                // formatted in the first ride's currency.
                if (failedRides.size() == 1 || CardUtils.hasSingleCurrencyFailedRides(failedRides)) {
                    // In case of multiple rides in the same currency, we want to show the total owed
                    int balance = CardUtils.calculateBalance(failedRides);
                    // Remove all click listeners and show only balance
                    parent.activity.showOverdueMessage(parent.activity.getString(R.string.overdue_payments,
                            TextUtils.formatPriceAsString(balance, failedRides.get(0).getPricing().getCurrency())));
                    PaymentMethodsActivity.getUnpaidRidesIcon(parent.activity).setVisibility(View.GONE);
                    // Clearing the listener undoes any dialog click set by an earlier
                    // multi-currency result.
                    PaymentMethodsActivity.getOverdueView(parent.activity).setOnClickListener(null);
                } else {
                    // The message shows the ride count; for example, three rides across two
                    // currencies give 3.
                    parent.activity.showOverdueMessage(parent.activity.getString(R.string.overdue_payments_multicurrency, failedRides.size()));
                    List<UnpaidRides> unpaidRides = CardUtils.getUnpaidRides(failedRides);
                    // Show unpaid rides icon
                    PaymentMethodsActivity.getUnpaidRidesIcon(parent.activity).setVisibility(View.VISIBLE);
                    // Show the unpaid rides dialog on click
                    PaymentMethodsActivity.getOverdueView(parent.activity).setOnClickListener(new UnpaidRidesClickListener(this, unpaidRides));
                }
            }
        }
    }
}
