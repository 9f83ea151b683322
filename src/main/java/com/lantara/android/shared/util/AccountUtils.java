package com.lantara.android.shared.util;

import android.util.Patterns;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

/**
 * Checks the e-mail and phone number a user types when signing up or editing the profile.
 */
public final class AccountUtils {

    private AccountUtils() {
    }

    public static boolean isEmailValid(String email) {
        // Null counts as invalid instead of throwing.
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Parses a typed number against the ISO region of the country button; null when it cannot
     * be parsed.
     */
    public static Phonenumber.PhoneNumber createPhoneNumber(String phone, String regionIso) {
        try {
            // regionIso matters only for a number typed without a leading "+"; a number like
            // "+44..." is parsed as written.
            return PhoneNumberUtil.getInstance().parse(phone, regionIso);
        } catch (NumberParseException e) {
            return null;
        }
    }

    public static boolean isPhoneValid(Phonenumber.PhoneNumber phoneNumber) {
        // Checks the length and prefix against the region's numbering rules, so a number that
        // parsed can still be invalid.
        return PhoneNumberUtil.getInstance().isValidNumber(phoneNumber);
    }

    /**
     * The number as sent to the server, in E.164 ("+14155550123"); null for no number, which
     * EditProfileActivity passes when the typed text did not parse.
     */
    public static String formatPhoneNumber(Phonenumber.PhoneNumber phoneNumber) {
        if (phoneNumber == null) return null;
        // Example: a US number typed as "(415) 555-0123" comes out as "+14155550123".
        return PhoneNumberUtil.getInstance().format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
    }
}
