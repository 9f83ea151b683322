/*
 * Checks how prices, dates and distances are formatted, with the locale fixed to en-US and the
 * default zone to New York. The zone is JVM-wide, so setUp saves it and tearDown restores it for
 * other tests.
 */
package com.lantara.android.shared;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.lantara.android.shared.util.DateTimeUtils;
import com.lantara.android.shared.util.TextUtils;
import com.lantara.android.shared.util.UnitUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Date;
import java.util.TimeZone;

/**
 * The price, date and distance formatting the screens show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", application = android.app.Application.class)
public class SharedFormattingTest {

    private TimeZone zone;

    @Before
    public void setUp() {
        zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void pricesAreMinorUnitsInTheirCurrency() {
        // Amounts are in minor units: 1234 cents is $12.34. Passing false drops the cents, so 1200
        // prints as $12.
        assertEquals("$12.34", TextUtils.formatPriceAsString(1234, "USD"));
        assertEquals("$12", TextUtils.formatPriceAsString(1200, "USD", false));
        // The API sends currency codes in lower case.
        assertEquals("€0.05", TextUtils.formatPriceAsString(5, "eur"));
        // The yen has no minor unit: 1234 is 1,234 yen.
        assertEquals("¥1,234", TextUtils.formatPriceAsString(1234, "JPY"));
    }

    @Test
    public void serverTimesAreShownInTheRidesZone() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // GsonRequest parses "2025-01-15T17:30:00.000Z" as 17:30 UTC.
        Date parsed = Date.from(java.time.Instant.parse("2025-01-15T17:30:00Z"));
        // convertDate with no offset returns an equal Date.
        assertEquals(parsed, DateTimeUtils.convertDate(parsed));

        // The ride's zone is UTC-6 (-360 minutes), the device's UTC-5: 17:30 UTC is 11:30 there.
        Date local = DateTimeUtils.convertDate(parsed, DateTimeUtils.minutesToMilliseconds(-360));
        assertEquals("11:30 AM", DateTimeUtils.formatTime(context, local));
        assertEquals("1/15/25", DateTimeUtils.formatShortDate(context, local));
        assertEquals("Jan 15, 2025", DateTimeUtils.formatDate(context, local));
    }

    @Test
    public void quoteDistanceFollowsTheRateUnit() {
        Context context = RuntimeEnvironment.getApplication();
        // 5500 m is 5.5 km under unit 1 and about 3.42 mi under unit 0; the int cast truncates
        // these to 5 and 3.
        assertEquals(5, (int) UnitUtils.MetersToLocaleDistance(5500f, 1));
        assertEquals("km", UnitUtils.DistanceUnitAbbreviation(context, 1));
        assertEquals(3, (int) UnitUtils.MetersToLocaleDistance(5500f, 0));
        assertEquals("mi", UnitUtils.DistanceUnitAbbreviation(context, 0));
    }
}
