/*
 * Runs the rider's ride screens end to end under Robolectric. The flow tests sign up a fresh rider
 * over the server's HTTP API, book a ride there, let a driver move it along with drive calls,
 * launch MainActivity, and then wait for the ride container to show the matching fragment. The
 * instance fields main, rider and driver are set by bookRide and read by the helpers, so bookRide
 * must run before shown, ride(id), menuItem or driverMessages. The tests after the rules marker
 * check narrower behaviour: screen choice by status, banner text, tip arithmetic, and which
 * ratings ask for a preference.
 */
package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.urbanairship.UAirship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

/**
 * The ride after booking, waiting to rating, from MainActivity as the launcher starts it: the rider's ride
 * is made over the server's API, the driver moves it along with plain HTTP calls, and each job
 * runs on the screen. Then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
public class RideJobsTest extends RiderSteps {

    /**
     * PICKUP_LAT is the startLoc latitude bookRide sends, and DRIVER_LAT is where the driver goes
     * online. The camera test therefore expects the midpoint, (39.0997 + 39.11) / 2 = 39.10485.
     */
    private static final double PICKUP_LAT = 39.0997, DRIVER_LAT = 39.11;
    /**
     * A static counter that keeps signup emails distinct across the tests of this class.
     */
    private static int riders;

    /**
     * Reassigned by each bookRide call, and again where a test relaunches. Helpers read the
     * current value, so after a second booking they act on the latest activity.
     */
    private MainActivity main;
    /**
     * Access token of the most recent rider, used by ride(id) and the metadata check.
     */
    private String rider;
    /**
     * The value driverOnline returned, passed to drive and api for driver-side calls.
     */
    private String driver;

    @Test
    public void waitsForADriverAndCancelsTheRequest() throws Exception {
        // Left untaken, so the ride maps to the waiting screen rather than the active one.
        String id = bookRide(false);
        RideWaitingFragment waiting = shown(RideWaitingFragment.class);
        assertEquals("1 Main St", text(waiting, R.id.tv_ride_waiting_pickup));
        assertEquals("Union Station", text(waiting, R.id.tv_ride_waiting_dropoff));

        waiting.getView().findViewById(R.id.b_ride_waiting_cancel).performClick();
        // Accepts the cancel confirmation dialog. Without it, nothing reaches the server.
        confirm();
        shown(RideSetupFragment.class);
        // Read back from the server, so the check covers the real status and not only the screen
        // change.
        assertEquals("canceled", ride(id).get("status").getAsString());
    }

    @Test
    public void tracksTheDriverFromTakenToInProgress() throws Exception {
        String id = bookRide(false);
        shown(RideWaitingFragment.class);
        // Only the server changes here. The switch to RideActiveFragment depends on the waiting
        // screen's poll, which fires because await advances the clock.
        drive(driver, id, "fulfill");
        // The waiting screen's poll sees the driver and the host moves on.
        RideActiveFragment active = shown(RideActiveFragment.class);
        await(() -> "Ana".equals(text(active, R.id.tv_ride_confirmed_first_name)));
        assertEquals("2019 Toyota Prius", text(active, R.id.tv_ride_confirmed_ymm));
        assertEquals("7ABC123", text(active, R.id.tv_ride_confirmed_license));
        // Right after fulfill, with no arrival yet, the banner shows the arriving-soon text.
        assertEquals(main.getString(R.string.driver_arriving_soon), text(active, R.id.tv_ride_confirmed_active_status));
        // The banner and the driver card sit at the bottom; the map shows above the banner's top.
        assertTrue(active.getView().findViewById(R.id.tv_ride_confirmed_active_status).getTop() > 0);
        // The camera frames the pickup and driver markers.
        await(() -> Math.abs(camera(active).latitude - (PICKUP_LAT + DRIVER_LAT) / 2) < 1e-4);

        drive(driver, id, "arrived");
        // The driver-arrived push refreshes the open screen; the looper's clock stands still, so
        // the screen's own poll doesn't.
        assertTrue(UAirship.shared().getPushManager().deliverPush(push("2", id, "Your driver has arrived")));
        // Plain idleUntil is used here, so the banner can change only through the delivered push.
        idleUntil(() -> main.getString(R.string.driver_has_arrived).equals(text(active, R.id.tv_ride_confirmed_active_status)));
        drive(driver, id, "start");
        await(() -> main.getString(R.string.ride_in_progress).equals(text(active, R.id.tv_ride_confirmed_active_status)));
        // In progress, the camera follows the rider's location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Called directly on the activity. The following assertion runs without idling, so the
        // camera must move synchronously.
        here.setLatitude(39.105);
        here.setLongitude(-94.579);
        main.onLocationChanged(here);
        assertEquals(39.105, camera(active).latitude, 1e-6);
    }

    @Test
    public void cancelsAConfirmedRideButNotOneInProgress() throws Exception {
        String id = bookRide(true);
        shown(RideActiveFragment.class);
        // The menu item may not exist until the fragment inflates its menu, so its presence is
        // checked before its visibility.
        await(() -> menuItem(R.id.action_ride_confirmed_cancel) != null
                && menuItem(R.id.action_ride_confirmed_cancel).isVisible());
        // Fires the menu item as a tap would.
        main.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_ride_confirmed_cancel, 0);
        confirm();
        shown(RideSetupFragment.class);
        assertEquals("canceled", ride(id).get("status").getAsString());

        String started = bookRide(true);
        // The second ride is moved to in_progress after bookRide already launched the activity.
        drive(driver, started, "arrived");
        drive(driver, started, "start");
        // A fresh launch loads the ride as it now stands. The cancel item is then inflated but
        // must stay hidden.
        main = launcher().setup().get();
        shown(RideActiveFragment.class);
        await(() -> menuItem(R.id.action_ride_confirmed_cancel) != null);
        assertFalse(menuItem(R.id.action_ride_confirmed_cancel).isVisible());
    }

    @Test
    public void callsTheDriverOrShowsTheNumber() throws Exception {
        bookRide(true);
        RideActiveFragment active = shown(RideActiveFragment.class);
        // Waits for the driver details as well as the call item, so the driver's number is loaded
        // before the call action runs.
        await(() -> "Ana".equals(text(active, R.id.tv_ride_confirmed_first_name)) && menuItem(R.id.action_ride_confirmed_call) != null);

        // No dialer on this device: the number is shown.
        main.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_ride_confirmed_call, 0);
        AlertDialog shownNumber = (AlertDialog) ShadowDialog.getLatestDialog();
        // The number appears formatted in the dialog, while the dial intent below uses the raw
        // international form.
        assertTrue(((TextView) shownNumber.findViewById(android.R.id.message)).getText().toString().contains("(816) 555-0101"));
        shownNumber.dismiss();

        // Registering a handler for this exact dial intent makes the package manager report a
        // dialer. The second tap should then start the intent instead of showing the number.
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+18165550101"));
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = "com.example.dialer";
        dialer.activityInfo.name = "Dialer";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(dial, dialer);
        main.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_ride_confirmed_call, 0);
        // Robolectric records started activities instead of launching them, so the intent is read
        // back from the shadow.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        assertEquals("tel:+18165550101", started.getDataString());
    }

    @Test
    public void chatsWithTheDriverAndResendsAFailedMessage() throws Exception {
        String id = bookRide(true);
        // Sent before the screen loads, so the first refresh sees an unread message and shows the
        // unread chat icon.
        api("POST", "/driver/rides/" + id + "/messages/send", "{\"message\":\"I am outside\"}", driver);
        shown(RideActiveFragment.class);
        await(() -> menuItem(R.id.action_ride_confirmed_chat) != null
                && sameIcon(menuItem(R.id.action_ride_confirmed_chat).getIcon(), R.drawable.ic_action_chat_unread));

        main.getActionBarToolbar().getMenu().performIdentifierAction(R.id.action_ride_confirmed_chat, 0);
        Intent opened = shadowOf(main).getNextStartedActivity();
        // The recorded intent is built into a real ChatActivity so it receives whatever extras the
        // ride screen attached.
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class, opened).setup().get();
        ListView list = (ListView) chat.findViewById(R.id.lv_chat_messages);
        await(() -> list.getCount() == 1);
        assertEquals("I am outside", ((TextView) row(list, 0).findViewById(R.id.tv_chat_message)).getText().toString());
        // Opening the chat clears the rider's unread count on the server, and the icon then
        // returns to the plain bubble.
        assertEquals(0, ride(id).getAsJsonObject("acceptedDriver").getAsJsonObject("chat").get("riderChatUnread").getAsInt());
        await(() -> sameIcon(menuItem(R.id.action_ride_confirmed_chat).getIcon(), R.drawable.ic_chat_bubble_white_24dp));

        // The driver's next message and its push reach the open chat.
        api("POST", "/driver/rides/" + id + "/messages/send", "{\"message\":\"Moved to door 3, north side\"}", driver);
        assertTrue(UAirship.shared().getPushManager().deliverPush(push("5", id, "Moved to door 3, north side")));
        // Plain idleUntil is used here, so the second message arrives through the push handling.
        idleUntil(() -> list.getCount() == 2);
        assertEquals("Moved to door 3, north side", ((TextView) row(list, 1).findViewById(R.id.tv_chat_message)).getText().toString());

        send(chat, "On my way");
        await(() -> driverMessages(id).contains("On my way"));

        // Stopping the server makes the next send fail. That message becomes the fourth row, index
        // 3, with its status line showing the failed text.
        server.stop();
        send(chat, "Blue car?");
        await(() -> list.getCount() == 4 && View.VISIBLE == row(list, 3).findViewById(R.id.tv_chat_status).getVisibility()
                && chat.getString(R.string.chat_failed).equals(((TextView) row(list, 3).findViewById(R.id.tv_chat_status)).getText().toString()));
        // Restarted on the same port, so the app's base address still works for the resend.
        server.start(port);
        // Tapping the failed row asks to resend. confirm accepts, and the driver's message list
        // must then contain the text.
        row(list, 3).performClick();
        confirm();
        await(() -> driverMessages(id).contains("Blue car?"));
    }

    @Test
    public void tipsRatesAndFinishesACompletedRide() throws Exception {
        String id = bookRide(true);
        RideCompleteFragment complete = endAndShowComplete(id);
        JsonObject transaction = ride(id).getAsJsonObject("transaction");
        int subtotal = transaction.get("subtotal").getAsInt();
        // Amounts are in cents. For example, 1234 would show as "$12.34". The transaction object
        // was read once before the wait, so its amount is not refetched.
        await(() -> ("$" + String.format("%.2f", transaction.get("amount").getAsInt() / 100.0)).equals(text(complete, R.id.total)));

        complete.getView().findViewById(R.id.cv_ride_confirmed_complete_tip).performClick();
        // Lets the tip dialog show before it is looked up.
        idle();
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        tip.findViewById(R.id.b_tip_twenty_five).performClick();
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Integer arithmetic. For example, a subtotal of 1999 gives 1999 * 25 / 100 = 499.
        await(() -> ride(id).getAsJsonObject("transaction").get("tip").getAsInt() == subtotal * 25 / 100);
        await(() -> text(complete, R.id.tv_ride_confirmed_complete_tip).startsWith("Tip:"));

        rate(complete, 3.5f);
        await(() -> main.getString(R.string.driver_rated).equals(text(complete, R.id.tv_ride_confirmed_complete_rate)));
        assertTrue(ride(id).get("ratedByRider").getAsBoolean());

        complete.getView().findViewById(R.id.b_ride_confirmed_complete).performClick();
        shown(RideSetupFragment.class);
    }

    @Test
    public void aLowRatingOffersToBlockTheDriver() throws Exception {
        String id = bookRide(true);
        RideCompleteFragment complete = endAndShowComplete(id);
        rate(complete, 1f);
        // One star brings the rejected-driver dialog. Accepting it adds the driver to the rider's
        // rejectedDrivers metadata.
        await(() -> preferenceDialog() != null);
        assertEquals(main.getString(R.string.set_driver_preference_rejected_message), message(preferenceDialog()));
        confirm();
        await(() -> api("GET", "/user/metadata", null, rider).getAsJsonObject()
                .getAsJsonArray("rejectedDrivers").toString().contains("drv_ana"));

        // Done without a tip asks first, then goes back to booking.
        complete.getView().findViewById(R.id.b_ride_confirmed_complete).performClick();
        // No tip was given, so finishing shows the not-tipped prompt first. Only after confirm
        // does booking return.
        idle();
        assertEquals(main.getString(R.string.ride_not_tipped_message), message((AlertDialog) ShadowDialog.getLatestDialog()));
        confirm();
        shown(RideSetupFragment.class);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void eachRideStateGetsItsScreen() {
        // The same scheduled status maps to the waiting screen when untaken and to the active
        // screen when taken. Canceled and no_show map to no screen.
        assertEquals(RideWaitingFragment.class, MainActivity.rideScreenFor(ride("scheduled", false)));
        for (String status : new String[]{"scheduled", "en_route", "arrived", "in_progress"}) {
            assertEquals(status, RideActiveFragment.class, MainActivity.rideScreenFor(ride(status, true)));
        }
        assertEquals(RideCompleteFragment.class, MainActivity.rideScreenFor(ride("completed", true)));
        assertNull(MainActivity.rideScreenFor(ride("canceled", true)));
        assertNull(MainActivity.rideScreenFor(ride("no_show", false)));
    }

    @Test
    public void theBannerFollowsTheStatusAndTheTime() throws Exception {
        // Formats startTime as UTC with a literal Z.
        SimpleDateFormat utc = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        utc.setTimeZone(TimeZone.getTimeZone("UTC"));
        // More than an hour ahead: the confirmed time, and the slow poll.
        String id = bookRide(true, ",\"startTime\":\"" + utc.format(new Date(System.currentTimeMillis() + 2 * 3600 * 1000)) + "\"");
        RideActiveFragment active = shown(RideActiveFragment.class);
        RiderRide ride = riderRide(id);
        await(() -> text(active, R.id.tv_ride_confirmed_active_status).startsWith(main.getString(R.string.driver_confirmed_for)));
        // While the slow poll runs, a refresh near the pickup time moves the banner on.
        ride.setScheduledTime(new Date());
        main.onRideRefreshed(ride);
        assertEquals(main.getString(R.string.driver_arriving_soon), text(active, R.id.tv_ride_confirmed_active_status));
        ride.setStatus("arrived");
        main.onRideRefreshed(ride);
        assertEquals(main.getString(R.string.driver_has_arrived), text(active, R.id.tv_ride_confirmed_active_status));
        ride.setStatus("in_progress");
        main.onRideRefreshed(ride);
        assertEquals(main.getString(R.string.ride_in_progress), text(active, R.id.tv_ride_confirmed_active_status));
        ride.setStatus("completed");
        main.onRideRefreshed(ride);
        shown(RideCompleteFragment.class);
    }

    @Test
    public void tipsArePercentagesOfTheSubtotalOrTyped() throws Exception {
        main = launcher().setup().get();
        // The default tip is 20 percent, truncated: 1999 * 20 / 100 = 399.8 gives 399. Likewise 25
        // percent gives 499 and 30 percent gives 599.
        TipDialog.newInstance(1999, 0, "usd").show(main.getSupportFragmentManager(), "tip");
        idle();
        TipDialog dialog = (TipDialog) main.getSupportFragmentManager().findFragmentByTag("tip");
        AlertDialog shownDialog = (AlertDialog) dialog.getDialog();
        assertEquals(399, TipDialog.getTipValue(dialog));
        int[] buttons = {R.id.b_tip_twenty, R.id.b_tip_twenty_five, R.id.b_tip_thirty};
        int[] tips = {399, 499, 599};
        for (int i = 0; i < buttons.length; i++) {
            shownDialog.findViewById(buttons[i]).performClick();
            assertEquals(tips[i], TipDialog.getTipValue(dialog));
        }
        shownDialog.findViewById(R.id.b_tip_custom).performClick();
        ((EditText) shownDialog.findViewById(R.id.et_tip_value)).setText("$12.34");
        assertEquals(1234, TipDialog.getTipValue(dialog));
        assertEquals("$12.34", ((EditText) shownDialog.findViewById(R.id.et_tip_value)).getText().toString());
        // A long pasted amount is capped like a typed one.
        ((EditText) shownDialog.findViewById(R.id.et_tip_value)).setText("12345678901");
        assertEquals(99999, TipDialog.getTipValue(dialog));
        assertEquals("$999.99", ((EditText) shownDialog.findViewById(R.id.et_tip_value)).getText().toString());
    }

    @Test
    public void onlyRatingsOfThreeOrLessAndNineOrMoreAskForAPreference() throws Exception {
        // 1.5 stars expects the rejected message, 4.5 expects the preferred one, and 2 and 4
        // expect no preference dialog.
        float[] stars = {1.5f, 2f, 4f, 4.5f};
        Integer[] messages = {R.string.set_driver_preference_rejected_message, null, null,
                R.string.set_driver_preference_preferred_message};
        for (int i = 0; i < stars.length; i++) {
            String id = bookRide(true);
            RideCompleteFragment complete = endAndShowComplete(id);
            rate(complete, stars[i]);
            await(() -> main.getString(R.string.driver_rated).equals(text(complete, R.id.tv_ride_confirmed_complete_rate)));
            // Lets any dialog appear. A null expectation means preferenceDialog found no showing
            // dialog with the preference button.
            idle();
            assertEquals(messages[i] == null ? null : main.getString(messages[i]), message(preferenceDialog()));
        }
    }

    // ---------------------------------------------------------------- steps

    /**
     * A new rider with a card books a ride over the API, optionally taken by the driver, and the
     * app starts signed in as that rider. Returns the ride's id.
     */
    private String bookRide(boolean taken) throws Exception {
        return bookRide(taken, "");
    }

    /**
     * extra is spliced raw just before the closing brace of the JSON body, so a non-empty value
     * must begin with a comma.
     */
    private String bookRide(boolean taken, String extra) throws Exception {
        JsonObject session = signUp("rider" + (++riders) + "@example.com", "Rita", "Rider", null);
        rider = session.get("accessToken").getAsString();
        // The rider gets a card before booking.
        addCard(rider, "4242424242424242", 12, 2040, null);
        String id = api("POST", "/ride/create", "{\"serviceLevel\":\"sl_standard\",\"from\":\"1 Main St\","
                + "\"to\":\"Union Station\",\"startLoc\":[39.0997,-94.5786],\"destLoc\":[39.0860,-94.5860]" + extra + "}", rider)
                .getAsJsonObject().get("_id").getAsString();
        // Stored before the launch below, so the app starts signed in as this rider.
        keepSession(session);
        driver = driverOnline(DRIVER_LAT, -94.58);
        if (taken) {
            // Taken rides are fulfilled before launch, so the first load already sees an accepted
            // driver.
            drive(driver, id, "fulfill");
        }
        // Each call makes a new activity and replaces main.
        main = launcher().setup().get();
        return id;
    }

    /** The driver drives the ride to its end; the active screen's poll brings the complete screen. */
    private RideCompleteFragment endAndShowComplete(String id) throws Exception {
        shown(RideActiveFragment.class);
        // The steps are sent in order: arrived, start, end.
        drive(driver, id, "arrived", "start", "end");
        return shown(RideCompleteFragment.class);
    }

    /** Touches the rating bar, picks the stars in the rating dialog and submits. */
    private void rate(RideCompleteFragment complete, float stars) throws Exception {
        RatingBar bar = (RatingBar) complete.getView().findViewById(R.id.rb_ride_confirmed_complete);
        long now = SystemClock.uptimeMillis();
        // A down-up touch on the bar opens the rating dialog. The stars are then set on the
        // dialog's own bar, not on this one.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rb_rate_driver_rating_value)).setRating(stars);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private AlertDialog preferenceDialog() {
        Dialog latest = ShadowDialog.getLatestDialog();
        // The dialog is recognised by its positive button reading the set-preference text.
        // Anything else gives null, so await can poll until it appears.
        return latest instanceof AlertDialog && latest.isShowing() && ((AlertDialog) latest)
                .getButton(DialogInterface.BUTTON_POSITIVE).getText().toString()
                .equals(main.getString(R.string.set_preference)) ? (AlertDialog) latest : null;
    }

    private static String message(AlertDialog dialog) {
        // Passes null through, so a missing dialog compares equal to a null expectation.
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private void send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_chat_message)).setText(text);
        chat.findViewById(R.id.b_chat_send).performClick();
    }

    private static View row(ListView list, int position) {
        // Measuring and laying out at a fixed 1000 by 4000 makes the ListView create child views
        // for new rows. Children are indexed from the first visible position, hence the offset.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private String driverMessages(String id) throws Exception {
        return api("GET", "/driver/rides/" + id + "/messages", null, driver).toString();
    }

    private MenuItem menuItem(int id) {
        return main.getActionBarToolbar().getMenu().findItem(id);
    }

    private boolean sameIcon(Drawable icon, int res) {
        // Drawables inflated from the same resource share a ConstantState, so matching states
        // means the same icon resource.
        return icon != null && icon.getConstantState() == main.getResources().getDrawable(res, null).getConstantState();
    }

    private static LatLng camera(RideActiveFragment active) {
        return RideActiveFragment.getGoogleMap(active).getCameraPosition().target;
    }

    private static String text(Fragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    private static RiderRide ride(String status, boolean taken) {
        // Builds a minimal ride. When taken is true it adds an empty acceptedDriver object, and
        // that presence alone is what distinguishes a taken ride here.
        return new Gson().fromJson("{\"_id\":\"r\",\"status\":\"" + status + "\""
                + (taken ? ",\"acceptedDriver\":{}" : "") + "}", RiderRide.class);
    }

    private JsonObject ride(String id) throws Exception {
        // Fetches the ride as the server holds it, using the current rider's token.
        return api("GET", "/ride/" + id, null, rider).getAsJsonObject();
    }

    private RiderRide riderRide(String id) throws Exception {
        // The XXX pattern parses the server's timestamps, including a trailing Z, into the Date
        // fields.
        return new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").create().fromJson(ride(id), RiderRide.class);
    }

    /** Waits until the ride container shows a screen of the class. */
    @SuppressWarnings("unchecked")
    private <T extends Fragment> T shown(Class<T> screen) throws Exception {
        // Waits for the fragment's view as well as its class, because text() and findViewById read
        // getView.
        await(() -> screen.isInstance(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_ride_container))
                && main.getSupportFragmentManager().findFragmentById(R.id.fl_main_ride_container).getView() != null);
        return (T) main.getSupportFragmentManager().findFragmentById(R.id.fl_main_ride_container);
    }

    /**
     * Runs the main looper, half a second of the screen's clock at a time (so its poll timers fire),
     * until the condition holds.
     */
    private static void await(Callable<Boolean> done) throws Exception {
        idleUntil(done, Duration.ofMillis(500), 30, 200);
    }
}
