package com.lantara.creditcardinput.util;

import com.lantara.creditcardinput.data.CreditCard;

/**
 * Card-number rules: the brand from the number's prefix or from its name, and the Luhn check.
 */
public final class CardUtils {

    /** Where a typed number stands against its brand's rules. */
    public enum CardNumberState {
        EMPTY, PARTIAL, VALID, INVALID
    }

    private CardUtils() {
    }

    /**
     * The mod-10 (Luhn) check: from the right, every second digit is doubled (less 9 when over 9)
     * and the sum must end in 0. False for an empty or non-numeric text.
     */
    public static boolean isValidLuhnNumber(String number) {
        // An empty text would sum to 0 and pass the check, so it is refused first.
        if (number.isEmpty()) {
            return false;
        }
        int sum = 0;
        // The rightmost digit is never doubled. Doubling starts with the second digit from the
        // right.
        boolean doubled = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            char c = number.charAt(i);
            if (!Character.isDigit(c)) {
                return false;
            }
            int digit = c - '0';
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    // Subtracting 9 equals adding the two digits of the product. For example, 7 ×
                    // 2 = 14 gives 5.
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        // For example, "18" gives 8 + (1 × 2) = 10, which passes.
        return sum % 10 == 0;
    }

    /**
     * The brand whose prefix (issuer range) the digits start with; UNKNOWN while too few digits
     * are typed to tell, or for a prefix no brand has.
     */
    public static CreditCard.Brand guessBrand(String number) {
        // A range only matches once as many digits as its bounds have are typed. For example, "22"
        // is not yet MasterCard, since 2221–2720 needs four digits.
        if (startsWithin(number, 4, 4)) {
            return CreditCard.Brand.VISA;
        } else if (startsWithin(number, 51, 55) || startsWithin(number, 2221, 2720)) {
            return CreditCard.Brand.MASTERCARD;
        } else if (startsWithin(number, 34, 34) || startsWithin(number, 37, 37)) {
            return CreditCard.Brand.AMERICAN_EXPRESS;
        } else if (startsWithin(number, 6011, 6011) || startsWithin(number, 65, 65)
                || startsWithin(number, 644, 649) || startsWithin(number, 622, 622)) {
            return CreditCard.Brand.DISCOVER;
        } else if (startsWithin(number, 300, 305) || startsWithin(number, 36, 36)
                || startsWithin(number, 38, 39)) {
            return CreditCard.Brand.DINERS_CLUB;
        } else if (startsWithin(number, 35, 35)) {
            return CreditCard.Brand.JCB;
        }
        return CreditCard.Brand.UNKNOWN;
    }

    /** Whether the number's first digits, as many as {@code low} has, lie in [low, high]. */
    private static boolean startsWithin(String number, int low, int high) {
        // The prefix length is taken from low, so low and high must have the same number of
        // digits.
        int digits = String.valueOf(low).length();
        if (number.length() < digits) {
            return false;
        }
        String prefix = number.substring(0, digits);
        for (int i = 0; i < digits; i++) {
            // Any non-digit in the prefix means no match, and keeps parseInt from throwing.
            if (!Character.isDigit(prefix.charAt(i))) {
                return false;
            }
        }
        int value = Integer.parseInt(prefix);
        return value >= low && value <= high;
    }

    /**
     * The brand named by the server or Stripe ("Visa", "American Express", ...), in any case;
     * UNKNOWN for null or an unknown name, never null.
     */
    public static CreditCard.Brand getBrandFromString(String brandKey) {
        // equalsIgnoreCase(null) is false, so a null key falls through to UNKNOWN.
        for (CreditCard.Brand brand : CreditCard.Brand.values()) {
            if (brand.getKey().equalsIgnoreCase(brandKey)) {
                return brand;
            }
        }
        return CreditCard.Brand.UNKNOWN;
    }
}
