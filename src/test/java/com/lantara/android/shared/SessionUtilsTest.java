/*
 * Runs SessionUtils.validateSession against a local StubServer in three cases: no session, an
 * access token already expired, and a refresh token already spent. The server address reaches the
 * SDK through the rider.server property, which is set before RequestHelper.initialize. The
 * counters validRuns and invalidCalls record whether the work ran and whether the session listener
 * was told. Responses arrive through the main looper, so the tests wait with idleUntil rather than
 * a plain sleep.
 */
package com.lantara.android.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.stubs.server.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Date;

/**
 * The session rules: no session, an expired access token refreshed once, a refused refresh.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SessionUtilsTest {

    private StubServer server;
    private Application app;
    /**
     * JUnit makes a new instance for each test, so both counters start at zero every time.
     */
    private int validRuns;
    private int invalidCalls;

    @Before
    public void setUp() throws Exception {
        server = new StubServer();
        System.setProperty("rider.server", "http://127.0.0.1:" + server.start(0));
        app = RuntimeEnvironment.getApplication();
        RequestHelper.initialize(app, "rider-dev-key", false);
        SessionUtils.setSessionListener(() -> invalidCalls++);
    }

    @After
    public void tearDown() {
        // The listener is static state; clearing it keeps later tests from calling into this
        // instance's counter.
        SessionUtils.setSessionListener(null);
        server.stop();
        System.clearProperty("rider.server");
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about five seconds. A timeout does not fail here; the
        // assertions after the wait do.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Signs up on the server and stores the session with its expiry moved to 1970. */
    private Session signUpWithExpiredToken(String email) throws InterruptedException {
        Session[] session = new Session[1];
        VolleyHelper.getInstance(app).addToRequestQueue(RequestHelper.getInstance(app).BuildEmailSignupRequest(
                email, "secret1", "Rae", "Rider", "+14155550123", "channel-1", s -> session[0] = s, e -> { }));
        idleUntil(() -> session[0] != null);
        Gson gson = new Gson();
        JsonObject json = gson.toJsonTree(session[0]).getAsJsonObject();
        // Only expires changes. The session goes through a JSON tree, its expiry is set to the
        // epoch, and the copy is read back.
        json.add("expires", gson.toJsonTree(new Date(0)));
        Session expired = gson.fromJson(json, Session.class);
        SessionUtils.setAuthData(app, expired);
        return expired;
    }

    @Test
    public void withoutASessionNothingRunsAndTheListenerIsTold() {
        assertNull(SessionUtils.getAccessToken(app));
        assertFalse(SessionUtils.hasActiveAccount(app));
        SessionUtils.validateSession(app, () -> validRuns++);
        assertEquals(0, validRuns);
        // This is checked without idling: with no session, the listener is called at once and
        // exactly once.
        assertEquals(1, invalidCalls);
    }

    @Test
    public void anExpiredTokenIsRefreshedOnceBeforeTheWorkRuns() throws InterruptedException {
        Session expired = signUpWithExpiredToken("rae@example.com");
        SessionUtils.validateSession(app, () -> validRuns++);
        assertEquals("the work waits for the refresh", 0, validRuns);
        idleUntil(() -> validRuns > 0);
        assertEquals(1, validRuns);
        // The refresh stored a new access token in place of the expired one.
        assertNotEquals(expired.getAccessToken(), SessionUtils.getAccessToken(app));

        // The refreshed token is current, so the next work runs at once, with no request.
        SessionUtils.validateSession(app, () -> validRuns++);
        assertEquals(2, validRuns);
        assertEquals(0, invalidCalls);
    }

    @Test
    public void aRefusedRefreshSignsOutAndTellsTheListener() throws InterruptedException {
        Session expired = signUpWithExpiredToken("sam@example.com");
        SessionUtils.validateSession(app, () -> validRuns++);
        idleUntil(() -> validRuns > 0);
        // An old copy of the session: its refresh token was spent by the refresh above.
        SessionUtils.setAuthData(app, expired);
        SessionUtils.validateSession(app, () -> validRuns++);
        idleUntil(() -> invalidCalls > 0);
        assertEquals(1, invalidCalls);
        assertEquals(1, validRuns);
        // After the refusal the stored token is gone and the work did not run a second time, so
        // validRuns stays at 1.
        assertNull(SessionUtils.getAccessToken(app));
    }
}
