package com.lantara.android.shared.util;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.Locale;

/**
 * Formats prices, which the API and the screens keep as ints in the currency's minor units.
 */
public final class TextUtils {

    private TextUtils() {
    }

    /**
     * Formats an amount in minor units in the device locale with its currency, e.g. 1234 "USD"
     * gives "$12.34".
     */
    public static String formatPriceAsString(int amount, String currencyCode) {
        return formatPriceAsString(amount, currencyCode, true);
    }

    /**
     * As {@link #formatPriceAsString(int, String)}; without the fraction the amount is shown in
     * whole units ("$12").
     */
    public static String formatPriceAsString(int amount, String currencyCode, boolean showFraction) {
        // The API sends ISO codes in lower case ("usd"), as Stripe does.
        Currency currency = Currency.getInstance(currencyCode.toUpperCase(Locale.US));
        // Currencies with no minor unit report -1 fraction digits; this clamps them to 0.
        int digits = Math.max(currency.getDefaultFractionDigits(), 0);
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setCurrency(currency);
        // Without the fraction, NumberFormat rounds half-even: 1299 "usd" gives "$13", 1250 gives
        // "$12".
        int shown = showFraction ? digits : 0;
        format.setMinimumFractionDigits(shown);
        format.setMaximumFractionDigits(shown);
        // valueOf(1234, 2) is 12.34; for a currency with 0 digits, 1234 stays 1234.
        return format.format(BigDecimal.valueOf(amount, digits));
    }
}
