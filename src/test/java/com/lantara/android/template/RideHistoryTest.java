package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.stubs.server.StubServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.HashSet;
import java.util.Scanner;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * J20 (ride history, paged by the count loaded, pull to refresh) and J21 (receipt, resend it,
 * driver preference), from the launcher through the drawer, against the stand-in server. Each test
 * makes a rider whose completed rides fill more than one page (the seed's page is 10).
 */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryTest {

    private static StubServer server;
    private static String base;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        base = "http://127.0.0.1:" + server.start(0);
        System.setProperty("rider.server", base);
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty("rider.server");
        server.stop();
    }

    @Test
    public void historyPagesWhenPulledAndAsItScrolls() throws Exception {
        signIn(riderWithCompletedRides(21));
        RideHistoryActivity history = openHistory();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_ride_history);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Newest first, each row filled from its ride.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pickup 21", text(row, R.id.dr_ride_history_start));
        assertEquals("Dropoff 21", text(row, R.id.dr_ride_history_end));
        assertEquals("Toyota Prius", text(row, R.id.dr_ride_history_vehicle));
        assertTrue(text(row, R.id.dr_ride_history_price).matches(".*\\d+\\.\\d\\d.*"));
        assertTrue(text(row, R.id.dr_ride_history_date).matches("\\S+ at .+ [A-Z]{3}"));

        pull((SwipeRefreshLayout) history.findViewById(R.id.srl_ride_history));
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 21);

        // Every page started after the rides already loaded: all 21 once each.
        Set<String> froms = new HashSet<>();
        for (RiderRide ride : RideHistoryFragment.getRides(
                (RideHistoryFragment) history.getSupportFragmentManager().findFragmentById(R.id.fl_ride_history_container))) {
            froms.add(ride.getFrom());
        }
        assertEquals(21, froms.size());
    }

    @Test
    public void receiptIsShownResentAndSetsTheDriverPreference() throws Exception {
        JsonObject session = riderWithCompletedRides(11);
        signIn(session);
        String token = session.get("accessToken").getAsString();
        RideHistoryActivity history = openHistory();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_ride_history);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RideReceiptActivity receipt = next(history, RideReceiptActivity.class);

        WebView web = (WebView) receipt.findViewById(R.id.wv_ride_receipt);
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Pickup 11") && html.contains("Total"));
        View panel = receipt.findViewById(R.id.ll_ride_receipt_preferences);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(new Tee(out, mail), true));
        try {
            shadowOf(receipt).clickMenuItem(R.id.action_ride_receipt_send);
            confirm();
            waitFor(() -> "Receipt sent".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(out);
        }
        String rideId = RideReceiptActivity.getRide(receipt).getId();
        assertTrue(mail.toString("UTF-8").contains("receipt of " + rideId));

        receipt.findViewById(R.id.b_ride_receipt_preferred).performClick();
        confirm();
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals("Driver preference updated", ShadowToast.getTextOfLatestToast());
        JsonObject metadata = call("GET", "/v1.1/user/metadata", token, null).getAsJsonObject();
        assertEquals("drv_ana", metadata.getAsJsonArray("preferredDrivers").get(0).getAsJsonObject()
                .get("_id").getAsString());
    }

    /**
     * A new rider with a card, and n rides that Ana drove from request to end. Returns the
     * rider's session as the server gave it.
     */
    private static JsonObject riderWithCompletedRides(int n) throws Exception {
        JsonObject session = call("POST", "/v1.1/signup", null, "{\"email\":\"rider" + System.nanoTime()
                + "@example.com\",\"password\":\"secret1\",\"firstName\":\"Rita\",\"lastName\":\"Rider\","
                + "\"phone\":\"+18165550199\"}").getAsJsonObject();
        String rider = session.get("accessToken").getAsString();
        String card = call("POST", "/v1/tokens", "pk_test", "card[number]=4242424242424242&card[exp_month]=12"
                + "&card[exp_year]=2035&card[cvc]=123").getAsJsonObject().get("id").getAsString();
        call("POST", "/v1.1/billing/user/cards", rider, "{\"token\":\"" + card + "\"}");
        String driver = call("POST", "/v1.1/login", null,
                "{\"email\":\"ana.driver@example.com\",\"password\":\"driver123\"}")
                .getAsJsonObject().get("accessToken").getAsString();
        call("POST", "/v1.1/driver/start", driver, "{\"currentLoc\":[39.10,-94.58]}");
        for (int i = 1; i <= n; i++) {
            String id = call("POST", "/v1.1/ride/create", rider, "{\"serviceLevel\":\"sl_standard\","
                    + "\"startLoc\":[39.0997,-94.5786],\"destLoc\":[39.05,-94.6],\"from\":\"Pickup " + i
                    + "\",\"to\":\"Dropoff " + i + "\"}").getAsJsonObject().get("_id").getAsString();
            for (String action : new String[]{"fulfill", "arrived", "start", "end"}) {
                call("POST", "/v1.1/driver/rides/" + id + "/" + action, driver, "{}");
            }
            // Rides end in distinct milliseconds, so newest-first is one order.
            Thread.sleep(2);
        }
        return session;
    }

    private static void signIn(JsonObject session) {
        Context app = RuntimeEnvironment.getApplication();
        Session s = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").create()
                .fromJson(session, Session.class);
        SessionUtils.setAuthData(app, s);
        UserUtils.setUser(app, s.getUser());
    }

    /** Starts the launcher as the manifest names it and picks "Ride history" in its drawer. */
    private static RideHistoryActivity openHistory() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        MainActivity main = (MainActivity) Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nv_main);
        waitFor(() -> nav.getMenu().findItem(R.id.nav_main_history).isVisible());
        nav.getMenu().performIdentifierAction(R.id.nav_main_history, 0);
        return next(main, RideHistoryActivity.class);
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void confirm() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A finger drawn down the pull-to-refresh layout from its top. The layout tells its listener
     * when its spinner's animation ends, an end that comes from drawing, which Robolectric doesn't
     * do: the end is given here.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 50; y <= 400; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 400, 0));
        assertTrue(layout.isRefreshing());
        idle();
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is the layout's one image.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** Runs the main looper (and its clock) until the condition holds, as the answers arrive. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    /** One call to the server: a JSON body, or a form for Stripe (the token is then its key). */
    private static JsonElement call(String method, String path, String token, String body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setRequestMethod(method);
        c.setRequestProperty(StubServer.HEADER_API_KEY, "rider-dev-key");
        if (path.startsWith("/v1/")) {
            c.setRequestProperty("Authorization", "Bearer " + token);
        } else if (token != null) {
            c.setRequestProperty(StubServer.HEADER_TOKEN, token);
        }
        if (body != null) {
            c.setDoOutput(true);
            c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(path, 200, c.getResponseCode());
        try (Scanner s = new Scanner(c.getInputStream(), "UTF-8")) {
            return JsonParser.parseString(s.useDelimiter("\\A").next());
        }
    }

    /** Writes to both streams: the run's output stays, and the server's mail log can be read. */
    private static class Tee extends OutputStream {
        private final OutputStream a;
        private final OutputStream b;

        Tee(OutputStream a, OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int x) throws java.io.IOException {
            a.write(x);
            b.write(x);
        }
    }
}
