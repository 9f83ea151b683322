/*
 * Shows a fare quote in an alert dialog fragment. newInstance writes the Quote as a Gson JSON
 * string into the fragment arguments, together with a round-trip flag. onCreate parses the quote
 * back, and onCreateDialog builds the title and calls buildDetailsView to fill the inflated table
 * layout. The duration, distance and total rows are filled only for a valid estimate and are
 * hidden otherwise. The base fare row is always filled, while the rate, surcharge, tax/tip/fee and
 * discount rows are made visible and filled only when their amount is positive, each priced in the
 * pricing's currency.
 */
package com.lantara.android.template;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.lantara.android.sdk.model.Pricing;
import com.lantara.android.sdk.model.Quote;
import com.lantara.android.shared.util.TextUtils;
import com.lantara.android.shared.util.UnitUtils;
import com.google.gson.Gson;

import unnamed.QuoteDialogDismissListener;

public class QuoteDialog extends DialogFragment {
    /**
     * Parsed from the arguments in onCreate, then read by buildDetailsView and both rate helpers,
     * so it must be non-null before onCreateDialog runs.
     */
    private Quote quote;

    /**
     * The framework recreates fragments through this no-argument constructor, so all input travels
     * in the arguments bundle set by newInstance.
     */
    public QuoteDialog() {
    }

    /**
     * Defaults isRoundTrip to false, which gives the plain quote title.
     */
    public static QuoteDialog newInstance(Quote quote) {
        return newInstance(quote, false);
    }

    public static QuoteDialog newInstance(Quote quote, boolean isRoundTrip) {
        QuoteDialog fragment = new QuoteDialog();
        Bundle args = new Bundle();
        // Storing the quote as JSON lets it live in the Bundle and be rebuilt in onCreate; the key
        // must match the one read there.
        args.putString("EXTRA_QUOTE", new Gson().toJson(quote));
        args.putBoolean("isRoundTrip", isRoundTrip);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The quote is parsed again from the arguments on every creation, including recreation,
        // rather than restored from saved state.
        String jsonQuote = getArguments().getString("EXTRA_QUOTE");
        quote = new Gson().fromJson(jsonQuote, Quote.class);
        // Without a quote there is nothing to show, so the dialog asks to be dismissed instead of
        // building rows from null. The removal runs later, so showing no dialog keeps
        // onCreateDialog from being called meanwhile.
        if (quote == null) {
            dismiss();
            setShowsDialog(false);
        }

    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The flag only changes the title: when true, the title is formatted as the quote string
        // followed by the one-way string in parentheses, and the rows are the same either way.
        boolean isRoundTrip = getArguments().getBoolean("isRoundTrip", false);
        View root = buildDetailsView();
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        return builder.setTitle(
                // A round trip quote is shown as the one way price
                isRoundTrip ? String.format("%s (%s)", getString(R.string.quote),
                        getString(R.string.one_way_title)) : getString(R.string.quote))
              .setView(root)
                .setPositiveButton(getString(R.string.ok),
                                              new QuoteDialogDismissListener(this))
                .create();
    }

    private View buildDetailsView() {
        // Read once and passed to every formatPriceAsString call, so all amounts shown share one
        // currency.
        String currencyString = quote.getPricing().getCurrency();

        // Initialize view
        View root = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_quote, null);
        // Both views are reused for each row: a label gets its resource string plus the colon
        // symbol, and a value gets its formatted amount.
        TextView label, value;

        if (quote.isValidEstimate()) {
            // Set trip duration
            label = (TextView) root.findViewById(R.id.tv_quote_duration_label);
            label.setText(getString(R.string.trip_duration)
                                  .concat(getString(R.string.symbol_colon)));
            value = (TextView) root.findViewById(R.id.tv_quote_duration);
            // The duration is cast to int and then divided by 60 with integer division, and the
            // result is used both to pick the plural form and as the number shown, e.g. 150 gives
            // 2.
            value.setText(getResources().getQuantityString(R.plurals.numMinutes,
                                                           (int) quote.getDuration() / 60,
                                                           (int) quote.getDuration() / 60));

            // Set trip distance
            label = (TextView) root.findViewById(R.id.tv_quote_distance_label);
            label.setText(getString(R.string.trip_distance)
                                  .concat(getString(R.string.symbol_colon)));
            value = (TextView) root.findViewById(R.id.tv_quote_distance);
            // Passes the distance and the rate distance unit to MetersToLocaleDistance and
            // truncates the result to an int, then appends, after a space, the abbreviation for
            // that same unit.
            value.setText(String.format("%s %s",
                                        (int) UnitUtils
                                                      .MetersToLocaleDistance(quote.getDistance(),
                                                                              quote.getPricing()
                                                                                      .getRateDistanceUnit()),
                                        UnitUtils
                                                .DistanceUnitAbbreviation(getActivity(),
                                                                          quote.getPricing()
                                                                                  .getRateDistanceUnit())));

            // Set trip total
            label = (TextView) root.findViewById(R.id.tv_quote_total_label);
            label.setText(getString(R.string.estimated_total)
                                  .concat(getString(R.string.symbol_colon)));
            value = (TextView) root.findViewById(R.id.tv_quote_total);
            value.setText(TextUtils.formatPriceAsString(quote.getTotal(), currencyString));

        } else {
            // For an invalid estimate the three estimate rows are set to GONE, which also frees
            // their space, so only the fare breakdown below remains.
            TableRow quote_tablerow_duration = (TableRow) root.findViewById(R.id.quote_tablerow_duration);
            TableRow quote_tablerow_distance = (TableRow) root.findViewById(R.id.quote_tablerow_distance);
            TableRow quote_tablerow_total = (TableRow) root.findViewById(R.id.quote_tablerow_total);

            quote_tablerow_duration.setVisibility(View.GONE);
            quote_tablerow_distance.setVisibility(View.GONE);
            quote_tablerow_total.setVisibility(View.GONE);
        }

        // This row is filled for every quote, whether or not it is a valid estimate.
        label = (TextView) root.findViewById(R.id.tv_quote_base_fare_label);
        label.setText(getString(R.string.base_fare).concat(getString(R.string.symbol_colon)));

        value = (TextView) root.findViewById(R.id.tv_quote_base_fare);
        value.setText(TextUtils.formatPriceAsString(quote.getPricing().getBaseFare(),
                                                    currencyString));

        // Each optional row below is made visible only for a strictly positive amount; zero or a
        // negative amount leaves the row as the layout defines it.
        if (quote.getPricing().getRateDistance() > 0) {
            root.findViewById(R.id.tr_quote_per_distance).setVisibility(View.VISIBLE);

            label = (TextView) root.findViewById(R.id.tv_quote_rate_per_distance_label);
            // The label names the unit through rate_per_unit, filled with the kilometer or mile
            // text from getRatePerDistanceText.
            label.setText(getString(R.string.rate_per_unit, getRatePerDistanceText())
                                  .concat(getString(R.string.symbol_colon)));

            value = (TextView) root.findViewById(R.id.tv_quote_rate_per_distance);
            value.setText(TextUtils.formatPriceAsString(quote.getPricing().getRateDistance(),
                                                        currencyString));
        }

        if (quote.getPricing().getRateDuration() > 0) {
            root.findViewById(R.id.tr_quote_per_duration).setVisibility(View.VISIBLE);

            label = (TextView) root.findViewById(R.id.tv_quote_rate_per_duration_label);
            // The unit comes from getRatePerDurationText: "hour" for a precision of 3600,
            // otherwise a minute count.
            label.setText(getString(R.string.rate_per_unit, getRatePerDurationText())
                                  .concat(getString(R.string.symbol_colon)));

            value = (TextView) root.findViewById(R.id.tv_quote_rate_per_duration);
            value.setText(TextUtils.formatPriceAsString(quote.getPricing().getRateDuration(),
                                                        currencyString));
        }

        if (quote.getPricing().getRatePerPassenger() > 0) {
            root.findViewById(R.id.tr_quote_per_passenger).setVisibility(View.VISIBLE);

            label = (TextView) root.findViewById(R.id.tv_quote_rate_per_passenger_label);
            label.setText(getString(R.string.rate_per_unit, getString(R.string.passenger))
                                  .concat(getString(R.string.symbol_colon)));

            value = (TextView) root.findViewById(R.id.tv_quote_rate_per_passenger);
            value.setText(TextUtils.formatPriceAsString(quote.getPricing().getRatePerPassenger(),
                                                        currencyString));
        }

        if (quote.getSurcharge() > 0) {
            root.findViewById(R.id.tr_quote_surcharge).setVisibility(View.VISIBLE);

            label = (TextView) root.findViewById(R.id.tv_quote_surcharge_label);
            label.setText(getString(R.string.surcharge).concat(getString(R.string.symbol_colon)));

            value = (TextView) root.findViewById(R.id.tv_quote_surcharge);
            value.setText(TextUtils.formatPriceAsString(quote.getSurcharge(), currencyString));
        }

        // Tax, tip and fee share one row, which appears if any of them is positive and shows their
        // sum, e.g. tax 1.50, tip 2.00 and fee 0 show as 3.50.
        if (quote.getTip() > 0 || quote.getTax() > 0 || quote.getFee() > 0) {
            root.findViewById(R.id.tr_quote_tax_tip_fee).setVisibility(View.VISIBLE);

            label = (TextView) root.findViewById(R.id.tv_quote_tax_tip_fee_label);
            label.setText(getString(R.string.tax_tip_fee).concat(getString(R.string.symbol_colon)));

            value = (TextView) root.findViewById(R.id.tv_quote_tax_tip_fee);
            value.setText(TextUtils.formatPriceAsString(quote.getTax()
                                                                + quote.getTip()
                                                                + quote.getFee(), currencyString));
        }

        if (quote.getDiscount() > 0) {
            root.findViewById(R.id.tr_quote_discount).setVisibility(View.VISIBLE);

            label = (TextView) root.findViewById(R.id.tv_quote_discount_label);
            label.setText(getString(R.string.discount).concat(getString(R.string.symbol_colon)));

            value = (TextView) root.findViewById(R.id.tv_quote_discount);
            // The discount is positive here and is shown with the minus symbol in front, e.g. 5
            // appears as the minus sign followed by the formatted 5.
            value.setText(getString(R.string.symbol_minus)
                                  .concat(TextUtils.formatPriceAsString(quote.getDiscount(),
                                                                        currencyString)));
        }

        return root;
    }

    private String getRatePerDurationText() {
        int rateDurationPrecision = quote.getPricing().getRateDurationPrecision();
        // The precision is divided by 60 with integer division, e.g. 300 gives 5 minutes, 90 gives
        // 1, and 7200 gives 120, since only exactly 3600 maps to hour.
        int numMinutes = rateDurationPrecision / 60;
        // A precision of 3600 seconds is shown as "hour"
        return rateDurationPrecision == 3600 ? getString(R.string.hour) : getResources()
                                                                     .getQuantityString(R.plurals.numMinutes,
                                                                                        numMinutes,
                                                                                        numMinutes);
    }

    private String getRatePerDistanceText() {
        // Distance unit 1 means kilometers, anything else miles
        return quote.getPricing().getRateDistanceUnit() == Pricing.DISTANCEUNIT_KILOMETERS ? getString(R.string.kilometer)
                                                                               : getString(R.string.mile);
    }
}
