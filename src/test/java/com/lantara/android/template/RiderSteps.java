package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.stubs.server.StubServer;
import com.urbanairship.push.PushMessage;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Steps shared by the job tests: the stand-in server, calls to it as the app and the driver make
 * them, a rider signed up on it and signed in on the phone, MainActivity from the launcher intent
 * and its drawer, the settings screen, dialogs, and waiting for responses. A job test extends it
 * to have the server started for the class.
 */
public abstract class RiderSteps {

    /**
     * These fields are static so that one server and its port serve every test in the class,
     * including a stop and a restart on the same port.
     */
    public static StubServer server;
    public static String base;
    public static int port;
    /** The controller of the screen that {@link #started} built last. */
    public static ActivityController<? extends Activity> controller;

    /** Starts the stand-in server and points the app at it; set before the app is created. */
    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // Port 0 lets the server pick a free port. The port is kept so the server can be restarted
        // on it.
        port = server.start(0);
        base = "http://127.0.0.1:" + port;
        System.setProperty("rider.server", base);
    }

    @AfterClass
    public static void stopServer() {
        // The property is cleared so that the next test class points the app at its own server.
        System.clearProperty("rider.server");
        server.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Signs a new rider up on the server (password secret1; phone may be null); returns its session. */
    public static JsonObject signUp(String email, String firstName, String lastName, String phone) throws Exception {
        return api("POST", "/signup", "{\"email\":\"" + email + "\",\"password\":\"secret1\",\"firstName\":\""
                + firstName + "\",\"lastName\":\"" + lastName + "\""
                + (phone == null ? "" : ",\"phone\":\"" + phone + "\"") + "}", null).getAsJsonObject();
    }

    /** Stores the server's session on the phone as a log in does; returns the access token. */
    public static String keepSession(JsonObject session) {
        session.remove("expires");
        Session signedIn = new Gson().fromJson(session, Session.class);
        SessionUtils.setAuthData(app(), signedIn);
        UserUtils.setUser(app(), signedIn.getUser());
        return signedIn.getAccessToken();
    }

    /**
     * Signs a new rider up on the server (password secret1) and stores the session on the phone
     * as a log in does; returns the access token.
     */
    public static String signIn(String email) throws Exception {
        return keepSession(signUp(email, "Pat", "Rider", "+16502530000"));
    }

    /** MainActivity built from the launcher intent the manifest declares. */
    public static ActivityController<MainActivity> launcher() {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // This fails early if the manifest's launcher entry stops being MainActivity.
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launch);
    }

    /** MainActivity as the launcher starts it, once its first requests answered. */
    public static MainActivity launch() throws Exception {
        MainActivity main = launcher().setup().get();
        idle();
        return main;
    }

    /** MainActivity as the launcher starts it, signed in, once its first requests answered. */
    public static MainActivity openMain() throws Exception {
        // Location granted earlier, so the start asks for nothing.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        return launch();
    }

    /** Picks a drawer item and returns the screen it opens, built from the started intent. */
    public static <T extends Activity> T drawer(MainActivity main, int itemId, Class<T> screen) throws Exception {
        NavigationView nav = (NavigationView) main.findViewById(R.id.nv_main);
        // A hidden drawer item fails here, before it is tapped.
        assertTrue(nav.getMenu().findItem(itemId).isVisible());
        nav.getMenu().performIdentifierAction(itemId, 0);
        return started(screen);
    }

    /** The screen the last click started, built from its intent. */
    public static <T extends Activity> T started(Class<T> screen) throws Exception {
        // This takes the next started intent off the queue, so each started activity is read only
        // once.
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> built = Robolectric.buildActivity(screen, intent).setup();
        // The controller is kept for tests that drive the screen's lifecycle later.
        controller = built;
        idle();
        return built.get();
    }

    public static SettingsActivityNew openSettings() throws Exception {
        return drawer(openMain(), R.id.nav_main_settings, SettingsActivityNew.class);
    }

    public static Preference preference(SettingsActivityNew settings, int keyRes) {
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(R.id.dr_fragment_settings);
        return fragment.findPreference(settings.getString(keyRes));
    }

    /** Taps the preference's row in the settings list. */
    public static void clickPreference(SettingsActivityNew settings, int keyRes) throws Exception {
        Preference preference = preference(settings, keyRes);
        ListView list = (ListView) settings.findViewById(android.R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Rows are matched by identity with the preference object.
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + preference.getKey());
    }

    /** Presses the positive button of the dialog on top, once the screen has settled. */
    public static void confirm() throws Exception {
        // Idling first lets the dialog that the last tap posted be shown before its button is
        // pressed.
        idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    public static void idle() throws InterruptedException {
        idle(5, 20);
    }

    /** Runs the main looper the given rounds, sleeping between them so that server answers come in. */
    public static void idle(int rounds, long sleepMillis) throws InterruptedException {
        for (int i = 0; i < rounds; i++) {
            // Server answers come back on other threads and are posted to the main looper. The
            // sleep lets them arrive before the next round runs them.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(sleepMillis);
        }
    }

    public static void idleUntil(Callable<Boolean> done) throws Exception {
        // A zero step with a 25 ms sleep and 200 rounds waits about 5 s without moving the clock.
        idleUntil(done, Duration.ZERO, 25, 200);
    }

    /**
     * Runs the main looper until the condition holds, at most the given rounds; each round moves
     * the looper's clock on by the step (so that timers fire; ZERO: not at all), then sleeps.
     */
    public static void idleUntil(Callable<Boolean> done, Duration step, long sleepMillis, int rounds) throws Exception {
        // The condition is checked before each round, so a condition that already holds runs
        // nothing.
        for (int i = 0; i < rounds && !done.call(); i++) {
            if (step.isZero()) {
                shadowOf(Looper.getMainLooper()).idle();
            } else {
                shadowOf(Looper.getMainLooper()).idleFor(step);
            }
            Thread.sleep(sleepMillis);
        }
        assertTrue("timed out", done.call());
    }

    /** A request to the stand-in server's app API as the app makes it, body sent; json and token may be null. */
    public static HttpURLConnection request(String method, String path, String json, String token) throws Exception {
        // Every app API path is prefixed with /v1.1. The card token call builds its own /v1 URL.
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1.1" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty(StubServer.HEADER_API_KEY, "rider-dev-key");
        if (token != null) {
            c.setRequestProperty(StubServer.HEADER_TOKEN, token);
        }
        if (json != null) {
            // A body is sent only when json is given, and GET callers pass null.
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        return c;
    }

    /** A call to the stand-in server's app API as the app makes it; json may be null. */
    public static JsonElement api(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = request(method, path, json, token);
        // getResponseCode sends the request. Any status other than 200 fails with the path as the
        // message.
        assertEquals(path, 200, c.getResponseCode());
        return read(c);
    }

    /** A card token from the server's Stripe endpoint (CVC 123), as the card widget gets one. */
    public static String cardToken(String number, int expMonth, int expYear) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1/tokens").openConnection();
        c.setRequestMethod("POST");
        c.setRequestProperty("Authorization", "Bearer pk_test_rider");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            // The form values are not URL-encoded, so they must be plain digits.
            out.write(("card[number]=" + number + "&card[exp_month]=" + expMonth + "&card[exp_year]=" + expYear
                    + "&card[cvc]=123").getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
        return read(c).getAsJsonObject().get("id").getAsString();
    }

    /** Saves a card on the rider's account as the app does, from a new token; label may be null. */
    public static void addCard(String token, String number, int expMonth, int expYear, String label) throws Exception {
        JsonObject body = new JsonObject();
        body.addProperty("token", cardToken(number, expMonth, expYear));
        body.addProperty("label", label);
        api("POST", "/billing/user/cards", body.toString(), token);
    }

    /** Ana, the seeded driver, logs in and goes online at the location; returns her access token. */
    public static String driverOnline(double lat, double lng) throws Exception {
        return driverOnline("ana", lat, lng);
    }

    /** The seeded driver (ana or ben) logs in and goes online at the location; returns the access token. */
    public static String driverOnline(String name, double lat, double lng) throws Exception {
        // The login address is built from the seeded driver's name.
        String driver = api("POST", "/login", "{\"email\":\"" + name + ".driver@example.com\",\"password\":\"driver123\"}", null)
                .getAsJsonObject().get("accessToken").getAsString();
        // currentLoc is ordered as latitude, then longitude.
        api("POST", "/driver/start", "{\"currentLoc\":[" + lat + "," + lng + "]}", driver);
        return driver;
    }

    /** A push as the server sends one (mode 5: a chat message; objectId: the ride). */
    public static PushMessage push(String mode, String objectId, String alert) {
        Bundle bundle = new Bundle();
        // The app reads the push's mode and ride id from these keys.
        bundle.putString("lantara_mode", mode);
        bundle.putString("lantara_objectId", objectId);
        bundle.putString(PushMessage.EXTRA_ALERT, alert);
        return new PushMessage(bundle);
    }

    /** The driver moves the ride on, action by action (fulfill, enroute, arrived, start, end). */
    public static void drive(String driver, String rideId, String... actions) throws Exception {
        for (String action : actions) {
            // Each action is a POST with an empty body. A refused step fails the test at that
            // action.
            api("POST", "/driver/rides/" + rideId + "/" + action, "{}", driver);
        }
    }

    private static JsonElement read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
