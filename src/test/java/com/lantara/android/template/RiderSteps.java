package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.support.design.widget.NavigationView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.stubs.server.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

/**
 * Steps shared by the profile and settings job tests (J25 to J30): the stand-in server, a rider
 * signed up on it and signed in on the phone, MainActivity from the launcher intent and its
 * drawer, the settings screen, and waiting for responses.
 */
public final class RiderSteps {

    public static StubServer server;
    public static String base;
    /** The controller of the screen that {@link #started} built last. */
    public static ActivityController<? extends Activity> controller;

    private RiderSteps() {
    }

    public static void startServer() throws Exception {
        server = new StubServer();
        base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("rider.server", base);
    }

    public static void stopServer() {
        System.clearProperty("rider.server");
        server.stop();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Signs a new rider up on the server (password secret1) and stores the session on the phone
     * as a log in does; returns the access token.
     */
    public static String signIn(String email) throws Exception {
        JsonObject session = api("POST", "/signup", "{\"email\":\"" + email + "\",\"password\":\"secret1\","
                + "\"firstName\":\"Pat\",\"lastName\":\"Rider\",\"phone\":\"+16502530000\"}", null).getAsJsonObject();
        session.remove("expires");
        Session signedIn = new Gson().fromJson(session, Session.class);
        SessionUtils.setAuthData(app(), signedIn);
        UserUtils.setUser(app(), signedIn.getUser());
        return signedIn.getAccessToken();
    }

    /** MainActivity as the launcher starts it, signed in, once its first requests answered. */
    public static MainActivity openMain() throws Exception {
        // Location granted earlier, so the start asks for nothing.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        idle();
        return main;
    }

    /** Picks a drawer item and returns the screen it opens, built from the started intent. */
    public static <T extends Activity> T drawer(MainActivity main, int itemId, Class<T> screen) throws Exception {
        NavigationView nav = (NavigationView) main.findViewById(R.id.nv_main);
        assertTrue(nav.getMenu().findItem(itemId).isVisible());
        nav.getMenu().performIdentifierAction(itemId, 0);
        return started(screen);
    }

    /** The screen the last click started, built from its intent. */
    public static <T extends Activity> T started(Class<T> screen) throws Exception {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> built = Robolectric.buildActivity(screen, intent).setup();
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
            if (list.getAdapter().getItem(i) == preference) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no row for " + preference.getKey());
    }

    public static void idle() throws InterruptedException {
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    public static void idleUntil(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 200 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", done.call());
    }

    /** A call to the stand-in server's app API as the app makes it; json may be null. */
    public static JsonElement api(String method, String path, String json, String token) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + "/v1.1" + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty(StubServer.HEADER_API_KEY, "rider-dev-key");
        if (token != null) {
            c.setRequestProperty(StubServer.HEADER_TOKEN, token);
        }
        if (json != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        assertEquals(path, 200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
