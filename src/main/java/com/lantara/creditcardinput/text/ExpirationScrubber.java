package com.lantara.creditcardinput.text;

import com.lantara.creditcardinput.validation.OnErrorListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import unnamed.PreviousTextScrubber;

/**
 * Scrubs text for a credit card expiration date, of the form MM/YY.
 */
public class ExpirationScrubber implements PreviousTextScrubber {
    /**
     * SimpleDateFormat keeps parse state and is not thread-safe; this instance is only used from
     * scrub on the caller's thread. Pinning Locale.US keeps "MM/yy" parsing independent of the
     * device locale.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/yy", Locale.US);
    private OnErrorListener errorListener;

    @Override
    public String scrub(String text, String oldText) {
        // The separator is added once the text is long enough, or when the second
        // digit has just been typed after the first one.
        boolean addSeparator = text.length() >= 3
                || (text.length() == 2 && oldText.length() == text.length() - 1);

        StringBuilder sb = new StringBuilder();
        int len = text.length();
        boolean invalidInput = false;
        // One Calendar snapshot per scrub call is used both for the decade check and the expiry
        // comparison.
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (!Character.isDigit(c)) {  // Only add digits
                if (invalidInput && errorListener != null) {
                    errorListener.onError();
                }
                continue;
            }
            // Switching on the built output length rather than the input index means skipped
            // non-digits never shift positions; slot 2 is the '/' so case 2 cannot occur.
            switch (sb.length()) {      // Add separator after 2nd character
                case 0:                 // If first number is invalid, prefix with 0
                    boolean validFirstDigit = c == '0' || c == '1';
                    if (validFirstDigit) {
                        sb.append(c);
                    } else {
                        // A first digit of 2 to 9 can only be a single-digit month, so "5" becomes
                        // "05/" and the next digit goes to the year.
                        sb.append('0').append(c).append('/');
                    }
                    continue;
                case 1:
                    // Without addSeparator a two-character text with no growth is a deletion, so
                    // the second digit is dropped to let backspace remove it past the slash.
                    if (!addSeparator) {         // When deleting, the second month digit is dropped
                        continue;
                    }
                    if (sb.charAt(0) == '0') {              // First char is '0'; second can't be '0'
                        if (c == '0') {         // Don't add invalid character, and set error
                            invalidInput = true;
                            break;
                        }
                    } else {                                // First char is '1'; second must be 0-2
                        if (c != '0' && c != '1' && c != '2') {
                            invalidInput = true;            // Don't add invalid character, and set error
                            break;
                        }
                    }
                    sb.append(c).append('/');
                    continue;
                case 3:
                    // The year's first digit must be the current decade's or the next one's
                    int year = calendar.get(Calendar.YEAR);
                    // Tens digit of the two-digit year, e.g. 2024 gives (24 - 4) / 10 = 2, so only
                    // 2 or 3 are accepted.
                    int currentTensDigit = ((year % 100) - (year % 10)) / 10;
                    int firstYearDigit = c - '0';
                    if (firstYearDigit != currentTensDigit && firstYearDigit != currentTensDigit + 1) {
                        invalidInput = true;
                        break;
                    }
                    sb.append(c);
                    continue;
                case 4:
                    // Validate the date if date is MM/YY
                    if (isNotExpired(calendar, sb.toString() + c)) {
                        sb.append(c);
                        break;
                    }
                    invalidInput = true;
                    break;
                // Digits past five characters are dropped silently.
                default:
                    break;
            }
            if (invalidInput && errorListener != null) {
                errorListener.onError();
            }
        }
        return sb.toString();
    }

    /**
     * Parsing "MM/yy" yields midnight on the first of that month, so it is compared with the first
     * of the current month: a card expiring this month is still valid. On a parse failure it
     * returns false.
     */
    private boolean isNotExpired(Calendar calendar, String date) {
        boolean result = false;
        try {
            if (dateFormat.parse(date).getTime()
                    >= dateFormat.parse(dateFormat.format(calendar.getTime())).getTime()) {
                result = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    public void setOnInvalidContentListener(OnErrorListener listener) {
        this.errorListener = listener;
    }
}
