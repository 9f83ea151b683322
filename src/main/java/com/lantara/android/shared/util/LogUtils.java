package com.lantara.android.shared.util;

/**
 * Log tags for the shared and app classes.
 */
public final class LogUtils {

    // android.util.Log rejects tags longer than 23 characters before API 24.
    private static final int MAX_TAG_LENGTH = 23;

    private LogUtils() {
    }

    /**
     * The class's simple name, cut to the length Log accepts.
     */
    public static String makeLogTag(Class cls) {
        String name = cls.getSimpleName();
        return name.length() > MAX_TAG_LENGTH ? name.substring(0, MAX_TAG_LENGTH) : name;
    }
}
