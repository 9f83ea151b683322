package com.lantara.android.sdk.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.sdk.model.Quote;
import com.lantara.android.sdk.model.ServiceLevel;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.model.temp.TempRide;
import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/**
 * RequestHelper's requests, sent through VolleyHelper to the stand-in server in this process.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RequestHelperTest {
    private StubServer server;
    private Application app;

    /** Collects the one answer of a request. */
    static class Result implements Response.Listener<Object>, Response.ErrorListener {
        Object value;
        VolleyError error;
        boolean done;

        @Override
        public void onResponse(Object response) {
            value = response;
            done = true;
        }

        @Override
        public void onErrorResponse(VolleyError e) {
            error = e;
            done = true;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        System.setProperty("rider.server", "http://127.0.0.1:" + server.start(0));
        app = RuntimeEnvironment.getApplication();
        RequestHelper.initialize(app, "rider-dev-key", false);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("rider.server");
    }

    private RequestHelper helper() {
        return RequestHelper.getInstance(app);
    }

    private Result send(Request<?> request, Result result) throws InterruptedException {
        VolleyHelper.getInstance(app).addToRequestQueue(request);
        for (int i = 0; i < 500 && !result.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result;
    }

    private int errorCode(Result result) {
        assertNotNull("expected an error", result.error);
        return ErrorUtils.getLantaraError(result.error).getStatus();
    }

    private Session signUp() throws InterruptedException {
        Result r = new Result();
        send(helper().BuildEmailSignupRequest("rita@example.com", "secret", "Rita", "Rider", "+14155550199",
                "channel", (Response.Listener) r, r), r);
        return (Session) r.value;
    }

    @Test
    public void signUpThenAuthenticatedRequest() throws Exception {
        Session session = signUp();
        Result r = new Result();
        send(helper().BuildGetUserPrivateProfileRequest(session.getAccessToken(), (Response.Listener) r, r), r);
        assertEquals("rita@example.com", ((User) r.value).getEmail());
        assertEquals(session.getUser().getId(), ((User) r.value).getId());
    }

    @Test
    public void wrongPasswordAndUnknownTokenGiveTheirCodes() throws Exception {
        signUp();
        Result login = new Result();
        send(helper().BuildEmailLoginRequest("rita@example.com", "wrong", "channel", (Response.Listener) login, login),
                login);
        assertEquals(ErrorUtils.CODE_INVALIDPASSWORD, errorCode(login));

        Result profile = new Result();
        send(helper().BuildGetUserPrivateProfileRequest("no-such-token", (Response.Listener) profile, profile), profile);
        assertEquals(ErrorUtils.CODE_SESSION_NOT_FOUND, errorCode(profile));
    }

    @Test
    public void quoteFollowsSeedPricing() throws Exception {
        // 6 km due north inside the seed's area. Standard: 300 base + 150 a km (900) + 30 a
        // started minute, 6 km at 30 km/h being 12 minutes (360) = 1560.
        float north = 37.7749f + (float) Math.toDegrees(6.0 / 6371.0);
        ServiceLevel standard = new ServiceLevel();
        standard.setId("sl_standard");
        TempRide ride = TempRide.CreateNewRide(new TempRide(), null, Arrays.asList(37.7749f, -122.4194f),
                Arrays.asList(north, -122.4194f), "Pickup", "Dropoff", 1, standard, null);
        Result r = new Result();
        send(helper().BuildGetQuoteRequest(null, ride, (Response.Listener) r, r), r);
        Quote quote = (Quote) r.value;
        assertEquals(6000, quote.getDistance(), 2);
        assertEquals(1560, quote.getTotal());
        assertEquals("USD", quote.getPricing().getCurrency());
    }
}
