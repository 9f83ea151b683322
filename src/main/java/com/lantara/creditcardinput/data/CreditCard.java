package com.lantara.creditcardinput.data;

import android.support.annotation.DrawableRes;

import com.lantara.creditcardinput.R;

/**
 * A card as entered in the card-input widget: the number with its brand, and the expiration
 * ("MMYY" digits), CVV and ZIP that {@code CreditCardInputView.getCard()} fills in once they pass.
 */
public class CreditCard {

    /**
     * Card brands with their rules: the name the server and Stripe use, the icon, the CVV length
     * and the allowed number lengths, the last of which is the maximum.
     */
    public enum Brand {
        /**
         * Visa takes 13 or 16 digits. The lengths must run upward, because the last one given is
         * read as the maximum.
         */
        VISA("Visa", R.drawable.dr_card_brand_visa, 3, 13, 16),
        MASTERCARD("MasterCard", R.drawable.dr_card_brand_mastercard, 3, 16),
        AMERICAN_EXPRESS("American Express", R.drawable.dr_card_brand_amex, 4, 15),
        DISCOVER("Discover", R.drawable.dr_card_brand_discover, 3, 16),
        DINERS_CLUB("Diners Club", R.drawable.dr_card_brand_diners, 3, 14),
        JCB("JCB", R.drawable.dr_card_brand_jcb, 3, 16),
        // A number with an unrecognised prefix is still capped, and Luhn-checked, at 16 digits.
        UNKNOWN("Unknown", R.drawable.dr_card_brand_unknown, 3, 16);

        private final String key;
        private final int imageResource;
        private final int cvvLength;
        private final int[] numberLengths;

        /**
         * numberLengths must hold at least one length, with the longest last. getMaxLength reads
         * the last entry and would throw on an empty list.
         */
        Brand(String key, @DrawableRes int imageResource, int cvvLength, int... numberLengths) {
            this.key = key;
            this.imageResource = imageResource;
            this.cvvLength = cvvLength;
            this.numberLengths = numberLengths;
        }

        /** The brand's name as the server and Stripe write it, e.g. "American Express". */
        public String getKey() {
            return key;
        }

        @DrawableRes
        public int getImageResource() {
            return imageResource;
        }

        public int getCvvLength() {
            return cvvLength;
        }

        /** Whether a number of this many digits can be a card of this brand. */
        public boolean isValidNumberLength(int length) {
            for (int allowed : numberLengths) {
                if (allowed == length) {
                    return true;
                }
            }
            return false;
        }

        /** Whether this many digits is the longest number of this brand. */
        public boolean isMaximumNumberLength(int length) {
            return length == getMaxLength();
        }

        /** The number of digits past which the number field takes no more. */
        public int getMaxLength() {
            // For example, Visa's {13, 16} gives 16, while American Express gives 15.
            return numberLengths[numberLengths.length - 1];
        }
    }

    private final String number;
    private final Brand brand;
    private String expiration;
    private String cvv;
    private String zip;

    /**
     * @param number the digits of the number, or "" when the number isn't edited
     * @param brand  the number's brand
     */
    public CreditCard(String number, Brand brand) {
        // The number is final, so a change of number or brand needs a new card.
        this.number = number;
        this.brand = brand;
    }

    public String getNumber() {
        return number;
    }

    public Brand getBrand() {
        return brand;
    }

    /**
     * @param expiration the expiration as four digits, "MMYY"
     */
    public void setExpiration(String expiration) {
        this.expiration = expiration;
    }

    public void setCvv(String cvv) {
        this.cvv = cvv;
    }

    public String getCvv() {
        return cvv;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getZip() {
        return zip;
    }

    /** The expiration month, 1 to 12. */
    public int getMonth() {
        // Needs the expiration set first, with two leading digits. A null value throws a
        // NullPointerException and non-digits throw a NumberFormatException. For example, "0827"
        // gives 8.
        return Integer.parseInt(expiration.substring(0, 2));
    }

    /** The expiration year with its century, e.g. 2027 for "MM27". */
    public int getNormalizedYear() {
        // The century is fixed, so the result is always between 2000 and 2099. For example, "0827"
        // gives 2000 + 27 = 2027.
        return 2000 + Integer.parseInt(expiration.substring(2, 4));
    }
}
