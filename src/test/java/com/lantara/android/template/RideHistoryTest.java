package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantara.android.sdk.model.temp.RiderRide;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * The ride history (paged by the count loaded, pull to refresh) and the receipt (resend it,
 * driver preference), from the launcher through the drawer, against the stand-in server. Each test
 * makes a rider whose completed rides fill more than one page (the seed's page is 10).
 */
@RunWith(RobolectricTestRunner.class)
public class RideHistoryTest extends RiderSteps {

    @Test
    public void historyPagesWhenPulledAndAsItScrolls() throws Exception {
        // 21 rides: 10 on the first page, 20 after a pull, 21 when scrolled to the end.
        keepSession(riderWithCompletedRides(21));
        RideHistoryActivity history = openHistory();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_ride_history);
        waitFor(() -> list.getAdapter().getItemCount() == 10);

        // Newest first, each row filled from its ride.
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Pickup 21", text(row, R.id.dr_ride_history_start));
        assertEquals("Dropoff 21", text(row, R.id.dr_ride_history_end));
        assertEquals("Toyota Prius", text(row, R.id.dr_ride_history_vehicle));
        // The price shows two decimals.
        assertTrue(text(row, R.id.dr_ride_history_price).matches(".*\\d+\\.\\d\\d.*"));
        // A word, "at", the time and a three-letter zone.
        assertTrue(text(row, R.id.dr_ride_history_date).matches("\\S+ at .+ [A-Z]{3}"));

        pull((SwipeRefreshLayout) history.findViewById(R.id.srl_ride_history));
        waitFor(() -> list.getAdapter().getItemCount() == 20);

        list.scrollToPosition(19);
        waitFor(() -> list.getAdapter().getItemCount() == 21);
        // The oldest ride had no destination: its recycled row shows none, not an earlier one's.
        list.scrollToPosition(20);
        waitFor(() -> list.findViewHolderForAdapterPosition(20) != null);
        assertEquals("", text(list.findViewHolderForAdapterPosition(20).itemView, R.id.dr_ride_history_end));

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
        String token = keepSession(riderWithCompletedRides(11));
        RideHistoryActivity history = openHistory();
        RecyclerView list = (RecyclerView) history.findViewById(R.id.rv_ride_history);
        waitFor(() -> list.getAdapter().getItemCount() == 10);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        RideReceiptActivity receipt = started(RideReceiptActivity.class);

        WebView web = (WebView) receipt.findViewById(R.id.wv_ride_receipt);
        // The receipt is loaded as data with a base URL, not from a link.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html.contains("Pickup 11") && html.contains("Total"));
        View panel = receipt.findViewById(R.id.ll_ride_receipt_preferences);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        // The server writes its mail to standard output; the copy lets the test read it while the
        // run's output still shows.
        System.setOut(new PrintStream(new Tee(out, mail), true));
        try {
            shadowOf(receipt).clickMenuItem(R.id.action_ride_receipt_send);
            confirm();
            waitFor(() -> "Receipt sent".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // Restored even on failure, so later output is not sent to the copy.
            System.setOut(out);
        }
        String rideId = RideReceiptActivity.getRide(receipt).getId();
        assertTrue(mail.toString("UTF-8").contains("receipt of " + rideId));

        receipt.findViewById(R.id.b_ride_receipt_preferred).performClick();
        confirm();
        waitFor(() -> panel.getVisibility() == View.GONE);
        assertEquals("Driver preference updated", ShadowToast.getTextOfLatestToast());
        JsonObject metadata = api("GET", "/user/metadata", null, token).getAsJsonObject();
        // The preferred driver recorded is the one who drove the rides.
        assertEquals("drv_ana", metadata.getAsJsonArray("preferredDrivers").get(0).getAsJsonObject()
                .get("_id").getAsString());
    }

    /**
     * A new rider with a card, and n rides that Ana drove from request to end, the first with no
     * destination. Returns the rider's session as the server gave it.
     */
    private static JsonObject riderWithCompletedRides(int n) throws Exception {
        // nanoTime makes the address new on each call, so no test sees another's rides.
        JsonObject session = signUp("rider" + System.nanoTime() + "@example.com", "Rita", "Rider", "+18165550199");
        String rider = session.get("accessToken").getAsString();
        addCard(rider, "4242424242424242", 12, 2035, null);
        // One driver drives every ride, so each receipt names the same driver.
        String driver = driverOnline(39.10, -94.58);
        for (int i = 1; i <= n; i++) {
            String id = api("POST", "/ride/create", "{\"serviceLevel\":\"sl_standard\","
                    + "\"startLoc\":[39.0997,-94.5786],\"from\":\"Pickup " + i + "\""
                    + (i == 1 ? "" : ",\"destLoc\":[39.05,-94.6],\"to\":\"Dropoff " + i + "\"")
                    + "}", rider).getAsJsonObject().get("_id").getAsString();
            // The driver takes the ride through each state in turn until it ends.
            drive(driver, id, "fulfill", "arrived", "start", "end");
            // Rides end in distinct milliseconds, so newest-first is one order.
            Thread.sleep(2);
        }
        return session;
    }

    /** Starts the launcher as the manifest names it and picks "Ride history" in its drawer. */
    private static RideHistoryActivity openHistory() throws Exception {
        MainActivity main = launch();
        NavigationView nav = (NavigationView) main.findViewById(R.id.nv_main);
        // The history item shows only once the drawer knows a rider is signed in.
        waitFor(() -> nav.getMenu().findItem(R.id.nav_main_history).isVisible());
        return drawer(main, R.id.nav_main_history, RideHistoryActivity.class);
    }

    /**
     * A finger drawn down the pull-to-refresh layout from its top. The layout tells its listener
     * when its spinner's animation ends, an end that comes from drawing, which Robolectric doesn't
     * do: the end is given here.
     */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        // All events share one timestamp; the finger goes down at y 10 and moves in steps of 50 to
        // 400.
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        for (int y = 50; y <= 400; y += 50) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 400, 0));
        // The layout has to be refreshing once the finger lifts, before the end of the spinner's
        // animation is given.
        assertTrue(layout.isRefreshing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        Method animationEnd = View.class.getDeclaredMethod("onAnimationEnd");
        animationEnd.setAccessible(true);
        // The spinner is the layout's one image.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i) instanceof ImageView) {
                // The animation end is what makes the layout tell its listener to refresh.
                animationEnd.invoke(layout.getChildAt(i));
            }
        }
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Runs the main looper (and its clock) until the condition holds, as the answers arrive. */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        idleUntil(condition, Duration.ofMillis(50), 20, 200);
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
            // Only the one-byte write is given, so every write reaches both streams byte by byte.
            a.write(x);
            b.write(x);
        }
    }
}
