package com.lantara.creditcardinput.text;

import com.lantara.creditcardinput.data.CreditCard;
import com.lantara.creditcardinput.validation.OnErrorListener;

/**
 * Scrubs a CVV: digits only, at most the brand's CVV length. Anything it drops is reported to the
 * {@link OnErrorListener}, so the field shakes.
 */
public class CVVScrubber implements Scrubber {
    /**
     * Until a brand is set, the UNKNOWN brand's three-digit CVV limit applies.
     */
    private CreditCard.Brand brand = CreditCard.Brand.UNKNOWN;
    private OnErrorListener errorListener;

    public void setBrand(CreditCard.Brand brand) {
        this.brand = brand;
    }

    public void setOnInvalidContentListener(OnErrorListener listener) {
        this.errorListener = listener;
    }

    @Override
    public String scrub(String text) {
        StringBuilder sb = new StringBuilder();
        boolean invalidInput = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Digits beyond the limit count as invalid too. For example, "1234" for Visa keeps
            // "123" and reports an error.
            if (Character.isDigit(c) && sb.length() < brand.getCvvLength()) {
                sb.append(c);
            } else {
                invalidInput = true;
            }
        }
        // The listener is optional, and it is called at most once per scrub however much was
        // dropped.
        if (invalidInput && errorListener != null) {
            errorListener.onError();
        }
        return sb.toString();
    }
}
