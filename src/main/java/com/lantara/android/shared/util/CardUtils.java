package com.lantara.android.shared.util;

import android.content.Context;

import com.lantara.android.sdk.model.Ride;
import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.shared.R;
import com.lantara.android.shared.model.UnpaidRides;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Payment notices and the balance owed for rides whose charge failed.
 */
public final class CardUtils {

    private CardUtils() {
    }

    /**
     * The notice the payment screen shows for the payment error the server gave.
     */
    public static String getNoticeText(Context context, int paymentStatus) {
        // Unknown or new codes fall through to the generic notice, so the screen always gets some
        // text.
        switch (paymentStatus) {
            case ErrorUtils.CODE_NO_CARD:
                return context.getString(R.string.notice_no_card);
            case ErrorUtils.CODE_CARD_EXPIRED:
                return context.getString(R.string.notice_card_expired);
            case ErrorUtils.CODE_CARD_FAILED:
                return context.getString(R.string.notice_card_failed);
            case ErrorUtils.CODE_CHARGE_FLAGGED:
                return context.getString(R.string.notice_charge_flagged);
            default:
                return context.getString(R.string.notice_payment_problem);
        }
    }

    /**
     * Whether every ride is priced in the first ride's currency, so one total can be shown.
     */
    public static boolean hasSingleCurrencyFailedRides(List<Ride> rides) {
        // rides must not be empty, because get(0) throws on an empty list; every ride needs
        // pricing with a currency.
        String currency = rides.get(0).getPricing().getCurrency();
        for (Ride ride : rides) {
            // Compared with equals, so the codes must match exactly, case included.
            if (!currency.equals(ride.getPricing().getCurrency())) return false;
        }
        return true;
    }

    /**
     * The sum of the rides' charge amounts, in minor units; a ride without a transaction adds
     * nothing.
     */
    public static int calculateBalance(List<Ride> rides) {
        int balance = 0;
        for (Ride ride : rides) {
            // Rides without a transaction add nothing to the sum but still count in
            // getUnpaidRides.
            if (ride.getTransaction() != null) balance += ride.getTransaction().getAmount();
        }
        return balance;
    }

    /**
     * One entry per currency, in the order the currencies first appear: the ride count and the
     * balance in that currency.
     */
    public static List<UnpaidRides> getUnpaidRides(List<Ride> rides) {
        // LinkedHashMap keeps the currencies in the order first seen, so the list shown stays in
        // ride order.
        Map<String, List<Ride>> byCurrency = new LinkedHashMap<>();
        for (Ride ride : rides) {
            String currency = ride.getPricing().getCurrency();
            // A new currency gets its own list before the add below.
            if (!byCurrency.containsKey(currency)) byCurrency.put(currency, new ArrayList<Ride>());
            byCurrency.get(currency).add(ride);
        }
        List<UnpaidRides> unpaid = new ArrayList<>();
        for (Map.Entry<String, List<Ride>> entry : byCurrency.entrySet()) {
            // Example: USD rides of 500 and 700 and a EUR ride of 300 give [USD: 2 rides, 1200;
            // EUR: 1 ride, 300].
            unpaid.add(new UnpaidRides(entry.getValue().size(), calculateBalance(entry.getValue()), entry.getKey()));
        }
        return unpaid;
    }
}
