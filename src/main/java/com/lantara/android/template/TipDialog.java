/*
 * Shows a tip picker in which the user either takes 20, 25 or 30 percent of a subtotal or types a
 * custom amount. newInstance stores the subtotal, the starting tip and the currency code as
 * arguments. onCreateDialog reads them, wires the four buttons, builds the currency formatter and
 * preselects the matching option. onClick and afterTextChanged keep tipValue up to date; the
 * confirm listener reads it through getTipValue. The host context must implement Callback, which
 * onAttach checks.
 */
package com.lantara.android.template;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lantara.android.shared.util.TextUtils;

import java.math.BigDecimal;
import java.math.MathContext;
import java.text.NumberFormat;
import java.util.Currency;

import unnamed.DismissDialogListener;
import unnamed.UseTipClickListener;

public class TipDialog extends DialogFragment implements TextWatcher, View.OnClickListener{

    private static final String TAG = TipDialog.class.getSimpleName();
    private EditText tipEditText;
    private String formattedValue = "";
    private NumberFormat numberFormat;
    /**
     * Tip from the arguments, in the same units as subtotal; if the argument is missing it
     * defaults to 20 percent of the subtotal.
     */
    private int initialTip = 0;
    /**
     * Current tip as the integer formed by the amount's digits, e.g. 1234 for 12.34 in a
     * two-fraction-digit currency; it is set by the preset branch and by afterTextChanged.
     */
    private int tipValue = 0;
    private Button twentyButton, twentyFiveButton, thirtyButton, customButton;
    private int subtotal = 0;
    private String currencyCode;
    private Callback callback;

    public TipDialog () {
    }

    // Bridges for UseTipClickListener.

    public static int getTipValue(TipDialog dialog) {
        return dialog.tipValue;
    }

    public static Callback getCallback(TipDialog dialog) {
        return dialog.callback;
    }

    @Override
    public void onClick(View v) {
        // All four backgrounds are reset first so that only the chosen button stays highlighted.
        resetButtonStyles();
        int id = v.getId();
        if (id == R.id.b_tip_twenty) {
            highlightButton(twentyButton);
            applyTipPercent(20);
        } else if (id == R.id.b_tip_twenty_five) {
            highlightButton(twentyFiveButton);
            applyTipPercent(25);
        } else if (id == R.id.b_tip_thirty) {
            highlightButton(thirtyButton);
            applyTipPercent(30);
        } else if (id == R.id.b_tip_custom) {
            highlightButton(customButton);
            // A percent of 0 selects custom entry.
            applyTipPercent(0);
        }
    }

    /**
     * Highlight the button that user selected.
     * @param button - Button
     */
    private void highlightButton(Button button) {
        button.setBackgroundResource(R.drawable.btn_client_tip_pressed);
    }

    /**
     * Applies the tip based on hte percent. If 0, then it is assumed a custom tip amount.
     * @param percent int
     */
    private void applyTipPercent(int percent) {
        if (percent > 0) {
            tipValue = computeTip(percent);
            // Preset tips lock the field so the amount cannot be typed over; the custom branch
            // makes it editable again.
            tipEditText.setFocusable(false);
            displayTip(tipValue);
        } else {
            tipEditText.setFocusableInTouchMode(true);
            tipEditText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(tipEditText, InputMethodManager.SHOW_FORCED);

            // The custom branch leaves tipValue unchanged itself; once the listener is attached,
            // this setText runs afterTextChanged, which sets tipValue from the shown digits.
            displayTip(initialTip);
        }
    }

    /**
     * Get the tip amount from percent parameter, using the subtotal.
     * @param percent int
     * @return int (tip)
     */
    private int computeTip(int percent) {
        // Integer division truncates, so a subtotal of 1999 at 20 percent gives 39980 / 100 = 399.
        return (subtotal * percent / 100);
    }

    /**
     * Reset the style (background)
     */
    private void resetButtonStyles() {
        twentyButton.setBackgroundResource(R.drawable.btn_client_tip);
        twentyFiveButton.setBackgroundResource(R.drawable.btn_client_tip);
        thirtyButton.setBackgroundResource(R.drawable.btn_client_tip);
        customButton.setBackgroundResource(R.drawable.btn_client_tip);
    }

    public static TipDialog newInstance(int subtotal, int tip, String currencyCode) {
        TipDialog dialog = new TipDialog();
        Bundle args = new Bundle();
        args.putInt("EXTRA_SUBTOTAL", subtotal);
        args.putInt("EXTRA_TIP", tip);
        args.putString("EXTRA_CURRENCYCODE", currencyCode);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            callback = (Callback)context;
        } catch (ClassCastException e) {
            // The exception is rethrown with a message naming the context, so a host without
            // Callback fails as soon as it attaches.
            throw new ClassCastException(context.toString() + " must implement Callbacks");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            subtotal = args.getInt("EXTRA_SUBTOTAL", 0);
            // The subtotal is read on the line before, so the computeTip(20) default uses it
            // rather than 0.
            initialTip = args.getInt("EXTRA_TIP", computeTip(20));
            currencyCode = args.getString("EXTRA_CURRENCYCODE");
        }

        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View rootView = inflater.inflate(R.layout.dialog_tip, null);
        twentyButton = (Button) rootView.findViewById(R.id.b_tip_twenty);
        twentyButton.setOnClickListener(this);
        twentyFiveButton = (Button) rootView.findViewById(R.id.b_tip_twenty_five);
        twentyFiveButton.setOnClickListener(this);
        thirtyButton = (Button) rootView.findViewById(R.id.b_tip_thirty);
        thirtyButton.setOnClickListener(this);
        customButton = (Button) rootView.findViewById(R.id.b_tip_custom);
        customButton.setOnClickListener(this);

        // Currency.getInstance throws IllegalArgumentException for a code that is not an ISO 4217
        // code.
        Currency currency = Currency.getInstance(currencyCode.toUpperCase(java.util.Locale.US));
        numberFormat = NumberFormat.getCurrencyInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setCurrency(currency);

        tipEditText = (EditText) rootView.findViewById(R.id.et_tip_value);

        // This runs before the watcher is attached, so the first setText is not parsed by
        // afterTextChanged.
        displayTip(initialTip);
        tipEditText.setSelection(tipEditText.length());
        // The watcher is attached before selectInitialTip, so its displayTip calls run through
        // afterTextChanged.
        tipEditText.addTextChangedListener(this);

        selectInitialTip();

        return new AlertDialog.Builder(getActivity())
                .setView(rootView)
                .setTitle(getString(R.string.add_tip))
                .setPositiveButton(R.string.confirm, new UseTipClickListener(this))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this))
                .create();
    }

    /**
     * Select the initial tip option in the dialog based on previously selected tip.
     */
    private void selectInitialTip() {
        // A starting tip of 0 is treated as the 20 percent preset instead of a custom zero.
        if (initialTip == 0 || initialTip == computeTip(20)) {
            highlightButton(twentyButton);
            applyTipPercent(20);
        } else if (initialTip == computeTip(25)) {
            highlightButton(twentyFiveButton);
            applyTipPercent(25);
        } else if (initialTip == computeTip(30)) {
            highlightButton(thirtyButton);
            applyTipPercent(30);
        } else {
            highlightButton(customButton);
            applyTipPercent(0);
        }
    }

    /**
     * Display the tip in the Edit Text.
     * @param tip int
     */
    private void displayTip(int tip) {
        tipEditText.setText(TextUtils.formatPriceAsString(tip, currencyCode));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * After Text has changed
     * @param s Editable (The text)
     */
    @Override
    public void afterTextChanged(Editable s) {
        // setText below would call this method again; detaching the watcher prevents that re-entry
        // until the end of the method.
        tipEditText.removeTextChangedListener(this);
        // Every non-digit is dropped, including the currency symbol and separators, so the digits
        // are read as an amount in minor units.
        String text = s.toString().replaceAll("[\\D]", "");
        if (text.isEmpty()) {
            text = "0";
        } else if (new BigDecimal(text).compareTo(new BigDecimal(99999)) > 0) {
            text = "99999"; //Cap on the raw digits (999.99 for two-decimal currencies)
        }
        try {
            int defaultFractionDigits = numberFormat.getCurrency().getDefaultFractionDigits();
            // With two fraction digits, "$12.345" gives the digits 12345, which become 12345.00
            // here and 123.45 after the division; the division keeps the scale of 2 and floors.
            BigDecimal bigDecimal =
                    new BigDecimal(text).setScale(defaultFractionDigits,
                            BigDecimal.ROUND_FLOOR);
            BigDecimal floatValue =
                    bigDecimal.divide(
                            new BigDecimal(Math.pow(10,defaultFractionDigits)),
                            BigDecimal.ROUND_FLOOR
                            );
            formattedValue = numberFormat.format(floatValue);
            tipEditText.setText(formattedValue);
            tipEditText.setSelection(formattedValue.length());
            // Scales back to minor units: 123.45 times 100 gives 12345. DECIMAL32 keeps seven
            // significant digits, enough for the 99999 cap.
            tipValue = floatValue.multiply(new BigDecimal(Math.pow(10,defaultFractionDigits)), MathContext.DECIMAL32).intValue();
        } catch (NumberFormatException nfe) {
            Log.e(TAG, "Error with number formatter.", nfe);
        }
        tipEditText.addTextChangedListener(this);
    }

    public interface Callback {
        void UseTip(int tip);
    }
}
