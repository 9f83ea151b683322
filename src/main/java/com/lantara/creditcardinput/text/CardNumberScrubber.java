package com.lantara.creditcardinput.text;

import com.lantara.creditcardinput.data.CreditCard;

/**
 * Scrubs a card number: keeps the digits, caps them at the brand's longest number and groups them
 * as the brand prints them (4-6-5 for American Express, 4-6-4 for Diners Club, fours otherwise).
 */
public class CardNumberScrubber implements Scrubber {
    private CreditCard.Brand brand = CreditCard.Brand.UNKNOWN;

    public void setBrand(CreditCard.Brand brand) {
        this.brand = brand;
    }

    @Override
    public String scrub(String text) {
        // The brand must be set before scrubbing, since both the grouping and the cap come from
        // it.
        boolean wideGroups = brand == CreditCard.Brand.AMERICAN_EXPRESS || brand == CreditCard.Brand.DINERS_CLUB;
        StringBuilder sb = new StringBuilder();
        int digits = 0;
        // Digits past the brand's maximum are dropped silently. The CVV scrubber reports them
        // instead.
        for (int i = 0; i < text.length() && digits < brand.getMaxLength(); i++) {
            char c = text.charAt(i);
            if (!Character.isDigit(c)) {
                continue;
            }
            // For American Express, spaces go before the 5th and 11th digits. For example,
            // "378282246310005" becomes "3782 822463 10005".
            boolean groupStart = wideGroups ? (digits == 4 || digits == 10) : (digits > 0 && digits % 4 == 0);
            if (groupStart) {
                sb.append(' ');
            }
            sb.append(c);
            digits++;
        }
        return sb.toString();
    }
}
