/*
 * Reformats the price field as currency on every edit, treating the typed digits as an amount in
 * minor units and storing that integer on the dialog.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import com.lantara.android.shared.dialog.PriceDialog;

import java.math.BigDecimal;
import java.math.MathContext;

public class PriceTextWatcher implements TextWatcher {
    final PriceDialog dialog;

    public PriceTextWatcher(PriceDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The watcher is detached while the field is rewritten; otherwise setText would call
        // afterTextChanged again and recurse.
        PriceDialog.getPriceField(dialog).removeTextChangedListener(PriceDialog.getPriceWatcher(dialog));
        String original = s.toString();
        // strip out all non-digits
        original = original.replaceAll("[\\D]", "");

        // No digits left reads as zero.
        String trimmedOriginal = original.length() > 0 ? original : "0";
        // Amounts above 99999 minor units are capped, so digits 1234567 become 99999, which shows
        // as 999.99 with two fraction digits.
        if(original.length() > 0 && new BigDecimal(original).compareTo(BigDecimal.valueOf(99999)) > 0){
            trimmedOriginal = "99999";
        }

        try {
            // Calculate the displayed value
            int digits = PriceDialog.getCurrencyFormat(dialog).getCurrency().getDefaultFractionDigits();
            BigDecimal bigOriginal = (new BigDecimal(trimmedOriginal)).setScale(digits, BigDecimal.ROUND_FLOOR);
            BigDecimal bigPow = new BigDecimal(Math.pow(10, digits));
            // With 2 fraction digits, typing 4 after 1.23 gives digits 1234, scaled to 1234.00,
            // then divided by 100 keeping the dividend's scale, which gives 12.34.
            BigDecimal bigAmount = bigOriginal.divide(bigPow, BigDecimal.ROUND_FLOOR);

            String str = PriceDialog.getCurrencyFormat(dialog).format(bigAmount);
            PriceDialog.getPriceField(dialog).setText(str);
            PriceDialog.getPriceField(dialog).setSelection(str.length());
            // Multiplying back gives 1234; DECIMAL32 keeps 7 significant digits, enough for the
            // capped range.
            int discretePrice = bigAmount.multiply(bigPow, MathContext.DECIMAL32).intValue();
            PriceDialog.setPrice(dialog, discretePrice); // the price  in cents
        } catch (NumberFormatException nfe) {
            // Invalid value. Log an error here.
            Log.e(PriceDialog.getLogTag(), "Error with number formatter.", nfe);
        }
        // Re-attached after the catch, so later edits are still formatted even when one formatting
        // attempt fails.
        PriceDialog.getPriceField(dialog).addTextChangedListener(PriceDialog.getPriceWatcher(dialog));
    }
}
