package com.lantara.android.shared.util;

/**
 * Holds the analytics project token given at start-up. Nothing in the app tracks events, so no
 * analytics library is called.
 */
public final class AnalyticsUtils {

    private static String token;

    private AnalyticsUtils() {
    }

    public static void initialize(String projectToken) {
        // A second call replaces the earlier token.
        token = projectToken;
    }
}
