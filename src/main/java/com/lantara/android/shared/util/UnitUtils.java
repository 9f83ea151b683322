package com.lantara.android.shared.util;

import android.content.Context;

import com.lantara.android.shared.R;

/**
 * Distances in the unit a price rate uses: 1 is kilometres, anything else miles
 * (Pricing.DISTANCEUNIT_KILOMETERS / DISTANCEUNIT_MILES).
 */
public final class UnitUtils {

    private static final int KILOMETERS = 1;
    private static final double METERS_PER_MILE = 1609.344;

    private UnitUtils() {
    }

    public static double MetersToLocaleDistance(double meters, int distanceUnit) {
        // 5000 metres give 5.0 with kilometres, or about 3.11 otherwise.
        return distanceUnit == KILOMETERS ? meters / 1000.0 : meters / METERS_PER_MILE;
    }

    public static String DistanceUnitAbbreviation(Context context, int distanceUnit) {
        // Any unit other than 1 is labelled miles, matching the conversion above.
        return context.getString(distanceUnit == KILOMETERS ? R.string.unit_km : R.string.unit_mi);
    }
}
