package com.lantara.creditcardinput.util;

/**
 * Small text helpers for the card fields; each takes any {@link CharSequence}, e.g. an
 * {@code Editable}.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static String removeSpaces(CharSequence text) {
        // Only the plain space character is removed, not tabs or other whitespace.
        return text.toString().replace(" ", "");
    }

    public static String removeNonDigits(CharSequence text) {
        // In Java regex, \D matches anything outside ASCII 0–9, so only those digits are kept.
        return text.toString().replaceAll("\\D", "");
    }

    /** True for null or "". */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
