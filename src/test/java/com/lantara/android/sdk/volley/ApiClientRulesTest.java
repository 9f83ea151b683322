/*
 * Checks the request layer without a network. UrlHelper builds URLs from a production or
 * development base, and GsonRequest turns raw response bytes into a model. ErrorUtils reads a
 * status and error body out of a VolleyError, and the plain and multipart requests judge success
 * from the HTTP status. Each test builds its own inputs and calls parseNetworkResponse directly,
 * so no request queue or server takes part. The only global state it touches, the default time
 * zone, is changed and restored inside one test.
 */
package com.lantara.android.sdk.volley;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.android.volley.Header;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.lantara.android.sdk.api.UrlHelper;
import com.lantara.android.sdk.model.LantaraError;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.sdk.model.temp.TempRide;
import com.lantara.android.sdk.util.ErrorUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Instant;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

/** The rules of the API client that every job rests on: URLs, the response Gson, error bodies. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientRulesTest {

    @Test
    public void urlsHangUnderTheVersionedBaseWithOptionalCompany() {
        // false selects the https production base and true the http development base. getCardsURL
        // puts a non-null company id in as one extra path segment before cards, and leaves it out
        // on null.
        UrlHelper prod = new UrlHelper(false);
        assertEquals("https://api.service.example/v1.1/ride/all", prod.getRidesURL());
        assertEquals("http://api.dev.service.example/v1.1/ride/all", new UrlHelper(true).getRidesURL());
        assertEquals("https://api.service.example/v1.1/billing/user/cards", prod.getCardsURL(null));
        assertEquals("https://api.service.example/v1.1/billing/user/c1/cards", prod.getCardsURL("c1"));
    }

    @Test
    public void quoteQuerySkipsMissingValuesAndRepeatsCoordinates() {
        // Only set fields reach the query. Each start coordinate becomes its own startLoc[] pair,
        // with the brackets encoded as %5B%5D; the empty destination list adds no pair, and fields
        // never set are left out.
        TempRide ride = new TempRide();
        ride.setStartLoc(Arrays.asList(1.5f, 2.5f));
        ride.setDestLoc(Collections.<Float>emptyList());
        ride.setFrom("A St");
        ride.setPassengers(2);
        // The expected string holds only the date, hour and minute in the default zone, so the
        // seconds that getInstance keeps from the current time do not show. The space and colon
        // are encoded as %20 and %3A.
        Calendar c = Calendar.getInstance();
        c.set(2030, Calendar.MARCH, 1, 14, 5);
        ride.setStartTime(c.getTime());
        assertEquals("https://api.service.example/v1.1/ride/quote?startLoc%5B%5D=1.5&startLoc%5B%5D=2.5"
                        + "&startTime=2030-03-01%2014%3A05&from=A%20St&passengers=2",
                new UrlHelper(false).getQuoteURL(ride));
    }

    @Test
    public void responseGsonReadsRideWithPricingAndUtcDates() {
        String json = "{\"_id\":\"r1\",\"status\":\"completed\",\"pricing\":{\"currency\":\"usd\",\"baseFare\":250},"
                + "\"scheduledTime\":\"2015-03-01T12:30:00.000Z\",\"startLoc\":[1.0,2.0]}";
        // With a zone hours away from UTC, a parser that read the Z time as local time would miss
        // the expected instant. The finally block puts the JVM-wide default back for later tests.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("America/Chicago"));
        RiderRide ride;
        try {
            ride = new GsonRequest<RiderRide>(Request.Method.GET, "http://x", RiderRide.class, null, null, null)
                    .parseNetworkResponse(new NetworkResponse(json.getBytes())).result;
        } finally {
            TimeZone.setDefault(zone);
        }
        assertEquals("r1", ride.getId());
        // The lower-case usd in the body is read back as USD.
        assertEquals("USD", ride.getPricing().getCurrency());
        assertEquals(250, ride.getPricing().getBaseFare());
        assertEquals(Date.from(Instant.parse("2015-03-01T12:30:00Z")), ride.getScheduledTime());
    }

    @Test
    public void errorBodyIsReadOnlyWhenItCarriesStatusAndError() {
        LantaraError error = ErrorUtils.getLantaraError(new VolleyError(
                new NetworkResponse("{\"status\":3101,\"error\":\"Wrong password\"}".getBytes())));
        assertEquals(ErrorUtils.CODE_INVALIDPASSWORD, error.getStatus());
        assertEquals("Wrong password", error.getError());
        // Each of these returns null rather than throwing: a JSON body without the status and
        // error fields, an error with no response, and a body that is not JSON.
        assertNull(ErrorUtils.getLantaraError(new VolleyError(new NetworkResponse("{\"message\":\"x\"}".getBytes()))));
        assertNull(ErrorUtils.getLantaraError(new VolleyError()));
        assertNull(ErrorUtils.getLantaraError(new VolleyError(
                new NetworkResponse("<html>502: error, no status</html>".getBytes()))));
    }

    @Test
    public void plainResponseRequestsFailOnAnyStatusButOk() {
        // This is a 201 with an empty body, a success status other than 200, and it must still
        // give a failed result from both request kinds.
        NetworkResponse created = new NetworkResponse(201, new byte[0], false, 0, Collections.<Header>emptyList());
        assertFalse(new CustomResponseRequest(Request.Method.POST, "http://x", null, null, null, null)
                .parseNetworkResponse(created).isSuccess());
        assertFalse(new CustomMultipartRequest(Request.Method.POST, "http://x", null, "photo.jpg", null, null)
                .parseNetworkResponse(created).isSuccess());
    }
}
