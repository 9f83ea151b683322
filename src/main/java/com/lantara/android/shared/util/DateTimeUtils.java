package com.lantara.android.shared.util;

import android.content.Context;

import java.util.Date;
import java.util.TimeZone;

/**
 * Converts the server's dates and formats them the way the device formats dates and times.
 * <p>
 * GsonRequest parses the server's UTC times with their zone, so a time arrives as its true
 * instant.
 */
public final class DateTimeUtils {

    private DateTimeUtils() {
    }

    /**
     * The true instant of a server time.
     */
    public static Date convertDate(Date date) {
        // Returns the same object, because parsing has already done the conversion.
        return date;
    }

    /**
     * A date that, printed in the device's zone, shows the wall-clock time of the zone at
     * {@code offsetMillis} from UTC (the ride's own zone).
     */
    public static Date convertDate(Date date, long offsetMillis) {
        // The ride's offset takes the place of the device's.
        return new Date(date.getTime() + offsetMillis - TimeZone.getDefault().getOffset(date.getTime()));
    }

    /**
     * The 60L makes the product long, so large minute counts do not overflow int; 90 minutes gives
     * 5,400,000.
     */
    public static long minutesToMilliseconds(int minutes) {
        return minutes * 60L * 1000L;
    }

    /**
     * The compact numeric date of the device settings, e.g. "1/5/2025".
     */
    public static String formatShortDate(Context context, Date date) {
        // Formats in the device's zone, so pass the result of convertDate(date, offset) to show
        // the ride's local time.
        return android.text.format.DateFormat.getDateFormat(context).format(date);
    }

    /**
     * The fuller date, e.g. "Jan 5, 2025".
     */
    public static String formatDate(Context context, Date date) {
        return android.text.format.DateFormat.getMediumDateFormat(context).format(date);
    }

    /**
     * The time in the device's 12- or 24-hour setting.
     */
    public static String formatTime(Context context, Date date) {
        // Example: 14:05 shows as "2:05 PM" when the device uses the 12-hour setting.
        return android.text.format.DateFormat.getTimeFormat(context).format(date);
    }
}
