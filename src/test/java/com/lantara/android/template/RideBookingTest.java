/*
 * Books rides through the main screen under Robolectric and checks each step against both the
 * screen and the server: pickup and dropoff, service levels, nearby drivers and their ETA, quotes,
 * extra details, scheduling and the request itself. The tests after the rules marker call the
 * booking fragment's checks directly. openBooking stores the MainActivity and its
 * RideSetupFragment in fields, and the view, place and level helpers all work through them, so
 * most tests call it first. The map is driven by moving its camera, and the platform geocoder is
 * replaced by StreetGeocoder, whose static address each test sets or leaves null. Activities the
 * main screen starts for a result are popped from its shadow's started list, built from their
 * intents and answered with receiveResult, while tick and until advance the main looper's clock so
 * the screen's timers and callbacks run.
 */
package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lantara.android.sdk.model.InputField;
import com.lantara.android.sdk.model.ServiceLevel;
import com.lantara.android.shared.util.DateTimeUtils;
import com.lantara.android.shared.util.TextUtils;
import com.lantara.android.template.fields.StepperField;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Booking a ride through the main screen as the launcher starts it, against the stand-in server:
 * pickup and dropoff, service levels, nearby drivers, quote, extra details, scheduling, the
 * request; then the rules they rest on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RideBookingTest.StreetGeocoder.class)
public class RideBookingTest extends RiderSteps {

    /**
     * Pickup point used throughout. The quote path and the directions query repeat it in the form
     * the server echoes, with -94.5860 written as -94.586.
     */
    private static final LatLng UNION_STATION = new LatLng(39.0849, -94.5860);

    /**
     * The main screen and its booking fragment, set by openBooking; until that runs they are null
     * and the helpers that read them fail.
     */
    private MainActivity main;
    private RideSetupFragment setup;

    /**
     * With only two allowed values, the stepper moves between its ends. After each step the button
     * for the opposite direction must be clickable again: plus after a minus, minus after a plus.
     */
    @Test
    public void stepper_inARangeOfTwoEachStepReenablesTheOtherButton() {
        StepperField field = new StepperField(new Gson().fromJson(
                "{\"title\":\"Bags\",\"minValue\":1,\"maxValue\":2}", InputField.class));
        View root = field.buildView(app());
        View minus = root.findViewById(R.id.tv_stepperfield_minus);
        View plus = root.findViewById(R.id.tv_stepperfield_plus);
        plus.performClick();
        minus.performClick();
        assertTrue(plus.isClickable());
        plus.performClick();
        assertTrue(minus.isClickable());
    }

    @Before
    public void noAddress() {
        // The geocoder's address is static and outlives a test, so it is cleared before each one;
        // the geocoder then returns no results unless the test sets an address.
        StreetGeocoder.address = null;
    }

    /**
     * A card and a Home location are stored before the screen opens, so the picker can offer Home
     * and the request at the end is accepted.
     */
    @Test
    public void pickupByDragAndSearch_dropoffBySearchWithRecentAndHome() throws Exception {
        String token = signIn("hana@example.com", false);
        addCard(token, "4242424242424242", 12, 2040, null);
        api("PUT", "/user/metadata", "{\"locations\":[{\"label\":\"Home\",\"address\":\"100 Home St\","
                + "\"coordinate\":[39.05,-94.6]}]}", token);
        openBooking();

        pickupByDrag();
        // The pickup label is read again after each change below.
        TextView pickup = view(R.id.tv_ride_setup_values_pickup_value);
        PlacesActivity places = openPlaces(R.id.cv_ride_setup_pickup_container);
        // A searched pickup replaces the dragged one, and the label shows the place's street
        // address rather than its name.
        choose(places, "nelson", "Nelson-Atkins Museum of Art");
        assertEquals("4525 Oak St, Kansas City, MO 64111", pickup.getText().toString());

        confirmPickup();
        places = openPlaces(R.id.tv_ride_setup_defaults_dropoff);
        // The pickup chosen by search is now a recent place; Home comes from the rider's metadata.
        ListView recent = (ListView) places.findViewById(R.id.lv_places_list);
        // The recent list names places by their search title, latest first.
        assertEquals("Nelson-Atkins Museum of Art", recent.getAdapter().getItem(0));
        assertEquals(View.VISIBLE, places.findViewById(R.id.dr_places_home_container).getVisibility());
        assertEquals("100 Home St", ((TextView) places.findViewById(R.id.dr_places_home)).getText().toString());
        choose(places, "plaza", "Country Club Plaza");
        assertEquals("4745 Central St, Kansas City, MO 64112",
                ((TextView) view(R.id.tv_ride_setup_defaults_dropoff)).getText().toString());

        // Home, one tap: the pickup moves there, and the ride booked now starts there.
        places = openPlaces(R.id.cv_ride_setup_pickup_container);
        // Tapping the Home shortcut returns Home as the picker's result; the pickup label then
        // shows the address stored in metadata.
        places.findViewById(R.id.dr_places_home_container).performClick();
        handBack(places);
        assertEquals("100 Home St", pickup.getText().toString());
        selectLevel("Standard");
        view(R.id.ride_service_footer_button_schedule).performClick();
        final TextView myRides = view(R.id.tv_main_my_rides);
        // The rides counter in the main screen reaching one shows the request went through.
        until(() -> "My rides (1)".contentEquals(myRides.getText()));
        JsonObject ride = api("GET", "/ride/all", null, token).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("100 Home St", ride.get("from").getAsString());
        // The ride starts at Home's stored coordinate, not at the point the map was dragged to.
        assertEquals("[39.05,-94.6]", ride.get("startLoc").toString());
    }

    /**
     * A rider who joined the corporate account sees corporate levels under their header before the
     * personal ones; serviceRows lists header and level titles in the order the list shows them.
     */
    @Test
    public void confirmedPickupListsCorporateAndPersonalLevelsAndBuildsTheChosenOnesFields() throws Exception {
        signIn("cora@example.com", true);
        openBooking();
        pickupByDrag();
        confirmPickup();
        assertEquals(Arrays.asList("Corporate", "Acme Business", "Personal", "Standard", "XL"), serviceRows());

        selectLevel("XL");
        assertEquals("XL", ((TextView) view(R.id.tv_service_name)).getText().toString());
        ViewGroup fields = view(R.id.layout_ride_extras);
        // XL builds five extra-field rows, each recognised by a view only its kind has, in this
        // order: stepper, checkbox, picker, airport checkbox and coupon.
        int[] kinds = {R.id.tv_stepperfield_value, R.id.cb_checkboxfield_value, R.id.tv_pickerfield_value,
                R.id.cb_airportcheckboxfield_value, R.id.et_coupon};
        assertEquals(kinds.length, fields.getChildCount());
        for (int i = 0; i < kinds.length; i++) {
            assertNotNull(fields.getChildAt(i).findViewById(kinds[i]));
        }

        // The selected service container is tapped first, which brings the list back so
        // selectLevel can choose again.
        view(R.id.rl_ride_service_container).performClick();
        selectLevel("Acme Business");
        // Switching level rebuilds the extras: XL's five rows are gone, and the corporate level
        // has one text field titled Cost center.
        assertEquals(1, fields.getChildCount());
        assertEquals("Cost center", ((TextView) fields.getChildAt(0).findViewById(R.id.tv_textfield_title)).getText().toString());
    }

    /**
     * Drivers who go online appear as markers, and the ETA shown is for the nearest one. A
     * driver's movement moves its marker and can change the ETA, and drivers who go offline lose
     * their markers.
     */
    @Test
    public void onlineDriversShowAsMarkersWithTheNearestDriversEtaAndGoWhenOffline() throws Exception {
        String ana = driverOnline(39.0975, -94.58);
        // Stays null until the second driver is online, so the cleanup below stops only drivers
        // that were started.
        String ben = null;
        try {
            openBooking();
            drag(UNION_STATION);
            final TextView eta = view(R.id.tv_ride_setup_driver_duration);
            until(() -> eta.getVisibility() == View.VISIBLE);
            assertEquals(etaFor("39.0975,-94.58"), eta.getText().toString());
            // The markers live in a private map, read by reflection; its size is the number of
            // drivers drawn.
            Field field = RideSetupFragment.class.getDeclaredField("driverMarkers");
            field.setAccessible(true);
            final Map<?, ?> markers = (Map<?, ?>) field.get(setup);
            assertEquals(1, markers.size());

            // The screen keeps asking: the marker follows the driver, 2.9 km away.
            api("POST", "/driver/start", "{\"currentLoc\":[39.11,-94.58]}", ana);
            // The same Marker object is read again below, so the test expects the existing marker
            // to move rather than be replaced.
            final Marker marker = (Marker) markers.values().iterator().next();
            // Server coordinates arrive as floats.
            until(() -> Math.abs(marker.getPosition().latitude - 39.11) < 1e-5);
            final String anaEta = etaFor("39.11,-94.58");
            until(() -> anaEta.contentEquals(eta.getText()));

            // Ben, online later but 0.6 km away, is the nearest.
            ben = driverOnline("ben", 39.0903, -94.586);
            final String benEta = etaFor("39.0903,-94.586");
            // The two ETAs must differ, or the switch to the nearer driver below could not be
            // seen.
            assertNotEquals(anaEta, benEta);
            // Waits for both markers and for the ETA to follow the nearer driver.
            until(() -> markers.size() == 2 && benEta.contentEquals(eta.getText()));

            // Both go offline: their markers go and the ETA hides.
            api("POST", "/driver/stop", null, ana);
            api("POST", "/driver/stop", null, ben);
            until(() -> markers.isEmpty() && eta.getVisibility() == View.GONE);
        } finally {
            api("POST", "/driver/stop", null, ana);
            if (ben != null) {
                api("POST", "/driver/stop", null, ben);
            }
        }
    }

    /**
     * While logged out, only the two personal levels are listed. Choosing one and both ends fills
     * the footer estimate, and the quote dialog shows the same total. A coupon then lowers both.
     */
    @Test
    public void bothEndsAndALevelGiveTheFooterEstimateAndTheQuoteDialogsWithTheCoupon() throws Exception {
        openBooking();
        pickupByDrag();
        confirmPickup();
        assertEquals(Arrays.asList("Standard", "XL"), serviceRows());
        selectLevel("XL");
        choose(openPlaces(R.id.tv_ride_setup_defaults_dropoff), "plaza", "Country Club Plaza");

        // The quote the app should have asked for: XL, one passenger, the pickup and the dropoff.
        // Asking the server for it directly gives the expected total.
        String trip = "/ride/quote?serviceLevel=sl_xl&passengers=1&startLoc[]=39.0849&startLoc[]=-94.586"
                + "&destLoc[]=39.042&destLoc[]=-94.5927";
        final int total = api("GET", trip, null, null).getAsJsonObject().get("total").getAsInt();
        final TextView estimate = view(R.id.ride_service_footer_textview_estimate);
        until(() -> ("Estimate: " + TextUtils.formatPriceAsString(total, "usd")).contentEquals(estimate.getText()));
        // Tapping the estimate opens the quote dialog that quoteDialogText waits for.
        view(R.id.ride_service_footer_linearlayout_estimate).performClick();
        assertEquals(TextUtils.formatPriceAsString(total, "usd"), quoteDialogText(R.id.tv_quote_total));

        // The coupon field's button asks for a quote with the code and shows it.
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag("quoteDialog")).dismiss();
        ((EditText) view(R.id.et_coupon)).setText("WELCOME5");
        view(R.id.b_coupon).performClick();
        final int discounted = api("GET", trip + "&couponCode=WELCOME5", null, null).getAsJsonObject().get("total").getAsInt();
        until(() -> ("Estimate: " + TextUtils.formatPriceAsString(discounted, "usd")).contentEquals(estimate.getText()));
        assertEquals(TextUtils.formatPriceAsString(discounted, "usd"), quoteDialogText(R.id.tv_quote_total));
        // The coupon must actually lower the price, so equal totals cannot pass as a discount.
        assertTrue(total > discounted);
    }

    /**
     * Driver notes, a promo code, a round trip and the Cost center value, all entered on screen,
     * end up in the stored ride.
     */
    @Test
    public void notesPromoCodeAndRoundTripGoIntoTheRequestedRide() throws Exception {
        String token = signIn("theo@example.com", true);
        openBooking();
        pickupByDrag();
        confirmPickup();
        selectLevel("Acme Business");
        choose(openPlaces(R.id.tv_ride_setup_defaults_dropoff), "plaza", "Country Club Plaza");
        // The ride is scheduled for tomorrow at 10:30 through the date and time pickers.
        view(R.id.tv_ride_setup_date_time).performClick();
        tomorrowAtHalfPastTen();
        ((EditText) ((ViewGroup) view(R.id.layout_ride_extras)).findViewById(R.id.et_textfield_value)).setText("CC-42");

        // The extra-details screen opens as a fragment; tick lets its transaction run before its
        // fields are looked up.
        view(R.id.ride_service_footer_extra_details).performClick();
        tick();
        ((EditText) view(R.id.ride_extra_details_edittext_driverinstructions)).setText("North doors");
        ((EditText) view(R.id.ride_extra_details_edittext_promocode)).setText("WELCOME5");
        ((Switch) view(R.id.ride_extra_details_switch_roundtrip)).setChecked(true);
        tick();
        // The dialog the round-trip switch brings up is accepted as shown; a time picker follows
        // and is set to 18:30 for the return.
        clickOk(ShadowDialog.getLatestDialog());
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(18, 30);
        clickOk(time);
        // The fragment shown in android.R.id.content owns the toolbar whose save item stores the
        // details.
        Toolbar toolbar = (Toolbar) main.getSupportFragmentManager().findFragmentById(android.R.id.content).getView()
                .findViewById(R.id.tb_lantara);
        toolbar.getMenu().performIdentifierAction(R.id.ride_extra_details_menuitem_save, 0);
        tick();

        view(R.id.ride_service_footer_button_schedule).performClick();
        final TextView myRides = view(R.id.tv_main_my_rides);
        until(() -> "My rides (1)".contentEquals(myRides.getText()));
        JsonObject ride = api("GET", "/ride/all", null, token).getAsJsonArray().get(0).getAsJsonObject();
        assertEquals("North doors", ride.get("customerNotes").getAsString());
        assertEquals("WELCOME5", ride.get("couponCode").getAsString());
        assertTrue(ride.get("returnTime").getAsString().length() > 0);
        // The Cost center value is the first entry of the ride's extras values.
        assertEquals("CC-42", ride.getAsJsonObject("extras").getAsJsonArray("values").get(0).getAsString());
    }

    /**
     * A pickup earlier than the level's notice is refused with a dialog. Afterwards the date
     * picker is open again, so tomorrowAtHalfPastTen can use it, and the later time appears on the
     * screen.
     */
    @Test
    public void tooEarlyATimeReopensThePickerAndALaterOneIsShown() throws Exception {
        openBooking();
        pickupByDrag();
        confirmPickup();
        selectLevel("XL");
        view(R.id.tv_ride_setup_date_time).performClick();
        // Now is earlier than the level's 60 minutes' notice (the picker opens an hour ahead: today's date).
        Calendar now = Calendar.getInstance();
        // The picker is set to now's date and time, which is under the 60 minutes of notice.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        clickOk(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(now.get(Calendar.HOUR_OF_DAY), now.get(Calendar.MINUTE));
        clickOk(time);
        Dialog refused = ShadowDialog.getLatestDialog();
        assertEquals("Pickups must be scheduled at least 60 minutes from now.",
                ((TextView) refused.findViewById(android.R.id.message)).getText().toString());
        clickOk(refused);

        Calendar tomorrow = tomorrowAtHalfPastTen();
        // The label is the date and the time, formatted by DateTimeUtils and joined by one space.
        assertEquals(DateTimeUtils.formatDate(main, tomorrow.getTime()) + " " + DateTimeUtils.formatTime(main, tomorrow.getTime()),
                ((TextView) view(R.id.tv_ride_setup_date_time)).getText().toString());
    }

    /**
     * A logged-out request goes through sign-in and then carries on by itself. Without a card it
     * ends on the payment screen; after a card is added, the same request books a ride.
     */
    @Test
    public void loggedOutRequestSignsInGoesOnHitsThePaymentErrorThenBooksWithACard() throws Exception {
        String token = signUp("lena@example.com", "Lena", "Rider", null).get("accessToken").getAsString();
        openBooking();
        pickupByDrag();
        confirmPickup();
        selectLevel("Standard");
        choose(openPlaces(R.id.tv_ride_setup_defaults_dropoff), "plaza", "Country Club Plaza");
        view(R.id.tv_ride_setup_date_time).performClick();
        tomorrowAtHalfPastTen();

        // While logged out, the request starts SplashActivity for result, with
        // REQUEST_AUTH_CREATE_RIDE and the auth_create_ride flag.
        view(R.id.ride_service_footer_button_schedule).performClick();
        ShadowActivity.IntentForResult auth = startedForResult(SplashActivity.class);
        assertEquals(RideSetupFragment.REQUEST_AUTH_CREATE_RIDE, auth.requestCode);
        assertTrue(auth.intent.getBooleanExtra("auth_create_ride", false));
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, auth.intent).setup().get();
        // Each screen in the chain is built from the intent its caller started and answered with
        // receiveResult: login answers splash, and splash, once finished, answers main.
        splash.findViewById(R.id.b_splash_login).performClick();
        Intent loginIntent = shadowOf(splash).getNextStartedActivityForResult().intent;
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.et_login_email)).setText("lena@example.com");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("secret1");
        login.findViewById(R.id.b_login_submit).performClick();
        until(login::isFinishing);
        shadowOf(splash).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        assertTrue(splash.isFinishing());
        shadowOf(main).receiveResult(auth.intent, shadowOf(splash).getResultCode(), null);

        // The request goes on by itself; without a card the server refuses it and payments open.
        until(() -> PaymentMethodsActivity.class.getName().equals(lastStarted()));
        assertEquals(0, api("GET", "/ride/all", null, token).getAsJsonArray().size());

        addCard(token, "4242424242424242", 12, 2040, null);
        view(R.id.ride_service_footer_button_schedule).performClick();
        final TextView myRides = view(R.id.tv_main_my_rides);
        until(() -> "My rides (1)".contentEquals(myRides.getText()));
        JsonObject ride = api("GET", "/ride/all", null, token).getAsJsonArray().get(0).getAsJsonObject();
        // The pickup text is made from the geocoded address's first line, locality and postal
        // code, so the state in its second line is left out. The dropoff is the searched place's
        // address.
        assertEquals("30 W Pershing Rd, Kansas City, 64108", ride.get("from").getAsString());
        assertEquals("4745 Central St, Kansas City, MO 64112", ride.get("to").getAsString());
        // The reloaded rides show the new one: it waits for a driver.
        until(() -> main.getSupportFragmentManager().findFragmentById(R.id.fl_main_ride_container)
                instanceof RideWaitingFragment);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void leadTime_aPickupNeedsTheLevelsNotice() throws Exception {
        // After 59 minutes of notice the request is refused, and after 61 it is accepted. Being
        // logged out, the accepted ride then moves on to sign-in.
        openBooking();
        bookable("sl_xl", null);
        // cTime is set directly on the fragment, which is what checkRideValues reads.
        setup.cTime = Calendar.getInstance();
        setup.cTime.add(Calendar.MINUTE, 59);
        setup.checkRideValues();
        assertEquals("Pickups must be scheduled at least 60 minutes from now.", latestMessage());
        setup.cTime.add(Calendar.MINUTE, 2);
        setup.checkRideValues();
        // Logged out, a valid ride goes on to signing in.
        assertEquals(SplashActivity.class.getName(), lastStarted());
    }

    @Test
    public void requiredFields_aServiceItsDestinationAndItsRequiredInputsComeBeforeTheRequest() throws Exception {
        String token = signIn("rory@example.com", true);
        openBooking();
        setup.mStartLoc = UNION_STATION;
        setup.checkRideValues();
        assertEquals("Please choose a service.", latestMessage());
        // bookable sets both ends and the level, and the destination is cleared again below.
        bookable("sl_xl", token);
        setup.mEndLoc = null;
        setup.checkRideValues();
        assertEquals("Please choose where you are going.", latestMessage());
        bookable("sl_acme", token);
        // The time is pushed a day ahead so the notice rule does not answer before the required
        // Cost center field.
        setup.cTime.add(Calendar.DATE, 1);
        setup.checkRideValues();
        assertEquals("Cost center is required.", latestMessage());
        assertNotEquals(SplashActivity.class.getName(), lastStarted());
    }

    @Test
    public void etaMinutes_upToTwoMinutesReadsOneThenWholeMinutesRoundedDown() throws Exception {
        openBooking();
        TextView eta = view(R.id.tv_ride_setup_driver_duration);
        setup.drawNearestDriver("100");
        assertEquals("1 min", eta.getText().toString());
        setup.drawNearestDriver("120");
        assertEquals("1 min", eta.getText().toString());
        setup.drawNearestDriver("179");
        assertEquals("2 mins", eta.getText().toString());
        setup.drawNearestDriver("3600");
        assertEquals("60 mins", eta.getText().toString());
    }

    @Test
    public void aOneLineGeocodedAddressKeepsItsStreet() throws Exception {
        StreetGeocoder.address = new Address(Locale.US);
        StreetGeocoder.address.setAddressLine(0, "30 W Pershing Rd");
        StreetGeocoder.address.setLocality("Kansas City");
        StreetGeocoder.address.setPostalCode("64108");
        openBooking();
        drag(UNION_STATION);
        final TextView pickup = view(R.id.tv_ride_setup_values_pickup_value);
        until(() -> "30 W Pershing Rd, Kansas City, 64108".contentEquals(pickup.getText()));
    }

    // ---------------------------------------------------------------- helpers

    /** The ETA the screen shows for a driver at "lat,lng": the Directions stand-in's drive to Union Station. */
    private static String etaFor(String driverAt) throws Exception {
        // Asks the server's directions endpoint for the route between the pickup and the driver,
        // and takes the first leg's duration in seconds.
        long seconds = JsonParser.parseReader(new InputStreamReader(new URL(base + "/maps/api/directions/json"
                + "?origin=39.0849,-94.586&destination=" + driverAt).openStream())).getAsJsonObject().getAsJsonArray("routes").get(0).getAsJsonObject()
                .getAsJsonArray("legs").get(0).getAsJsonObject().getAsJsonObject("duration").get("value").getAsLong();
        // Matches the screen's rule: up to 120 s reads 1 minute, and above that whole minutes
        // rounded down, so 121 s gives 2.
        long minutes = seconds > 120 ? seconds / 60 : 1;
        return minutes + (minutes == 1 ? " min" : " mins");
    }

    /** The pickup by dragging the map to Union Station, as the geocoder names it. */
    private void pickupByDrag() throws Exception {
        // A two-line address, as a real geocoder would return it.
        StreetGeocoder.address = address("30 W Pershing Rd", "Kansas City", "64108");
        drag(UNION_STATION);
        final TextView pickup = view(R.id.tv_ride_setup_values_pickup_value);
        until(() -> "30 W Pershing Rd, Kansas City, 64108".contentEquals(pickup.getText()));
    }

    /** Both ends and the server's level with this id picked, as the booking screen holds them. */
    private void bookable(String levelId, String token) throws Exception {
        setup.mStartLoc = UNION_STATION;
        setup.mEndLoc = new LatLng(39.042, -94.5927);
        // Logged out, the level comes from the general list; with a token it comes from the
        // location's list, which includes the rider's corporate levels.
        String path = token == null ? "/service_levels" : "/services/for_location";
        for (JsonElement level : api("GET", path + "?startLoc[]=39.0849&startLoc[]=-94.586", null, token).getAsJsonArray()) {
            if (levelId.equals(level.getAsJsonObject().get("_id").getAsString())) {
                // Goes through the fragment's static selector, so the level is set as the screen
                // itself would set it. An id matching no level leaves none selected.
                RideSetupFragment.selectServiceLevel(setup, new Gson().fromJson(level, ServiceLevel.class));
            }
        }
        tick();
    }

    /** The titles of the service list's rows: section headers and levels. */
    private List<String> serviceRows() throws Exception {
        final RecyclerView list = view(R.id.ride_service_list_recyclerview);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            final int position = i;
            // A RecyclerView binds only the rows near what is on screen, so each position is
            // scrolled to and waited for before its view holder exists.
            list.scrollToPosition(i);
            until(() -> list.findViewHolderForAdapterPosition(position) != null);
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            TextView title = (TextView) row.findViewById(R.id.tv_ride_services_title);
            // Level rows carry tv_ride_services_title and section headers carry
            // tv_service_title_header; whichever is present gives the row's text.
            rows.add((title != null ? title : (TextView) row.findViewById(R.id.tv_service_title_header)).getText().toString());
        }
        return rows;
    }

    private void selectLevel(String name) throws Exception {
        RecyclerView list = view(R.id.ride_service_list_recyclerview);
        // The position counts headers too, because serviceRows lists them alongside the levels.
        int position = serviceRows().indexOf(name);
        list.scrollToPosition(position);
        tick();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        tick();
    }

    /** In the open date picker: tomorrow, then half past ten in the time picker that follows. */
    private static Calendar tomorrowAtHalfPastTen() throws InterruptedException {
        // Calendar.DATE and DAY_OF_MONTH are the same field; the picker receives the calendar's
        // year, month and day.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DATE, 1);
        tomorrow.set(Calendar.HOUR_OF_DAY, 10);
        tomorrow.set(Calendar.MINUTE, 30);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DATE));
        clickOk(date);
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(10, 30);
        clickOk(time);
        return tomorrow;
    }

    /** Pops the activities the main screen started (its location permission request among them). */
    private ShadowActivity.IntentForResult startedForResult(Class<?> screen) {
        ShadowActivity.IntentForResult next;
        // Entries for other screens, and intents with no component such as the permission request,
        // are skipped. Every popped entry is consumed, so a later call starts after the match.
        do {
            next = shadowOf(main).getNextStartedActivityForResult();
        } while (next != null && (next.intent.getComponent() == null
                || !screen.getName().equals(next.intent.getComponent().getClassName())));
        assertNotNull(screen.getName() + " started", next);
        return next;
    }

    /** The screen started last (the started list gives the latest first), or null. */
    private String lastStarted() {
        // Peeking leaves the entry in the started list, so later lookups can still find it.
        Intent last = shadowOf(main).peekNextStartedActivity();
        return last == null || last.getComponent() == null ? null : last.getComponent().getClassName();
    }

    /** A value of the quote dialog, once the quote has arrived and the dialog shows. */
    private String quoteDialogText(int id) throws Exception {
        // The dialog appears only once the quote has arrived, so the fragment is waited for first.
        until(() -> main.getSupportFragmentManager().findFragmentByTag("quoteDialog") != null);
        Dialog dialog = ((QuoteDialog) main.getSupportFragmentManager().findFragmentByTag("quoteDialog")).getDialog();
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static void clickOk(Dialog dialog) throws InterruptedException {
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // tick lets the callbacks the button set off run before the next dialog is read.
        tick();
    }

    private static String latestMessage() throws InterruptedException {
        // tick runs first so that a dialog raised by a posted callback is already showing.
        tick();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    /** Geocoder of the test: every point lies at the address the test set. */
    @Implements(Geocoder.class)
    public static class StreetGeocoder {
        /**
         * Static because Robolectric creates the shadow instances itself; tests reach it through
         * the class.
         */
        static Address address;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // The coordinates and maxResults are ignored: every point gets the same address, or
            // none.
            return address == null ? Collections.<Address>emptyList() : Collections.singletonList(address);
        }
    }

    private static Address address(String street, String city, String postcode) {
        Address a = new Address(Locale.US);
        a.setAddressLine(0, street);
        // The second line holds city, state and postal code, which the pickup text leaves out.
        a.setAddressLine(1, city + ", MO " + postcode);
        a.setLocality(city);
        a.setPostalCode(postcode);
        return a;
    }

    /** MainActivity from the launcher intent, once its booking map has settled on its first centre. */
    private void openBooking() throws Exception {
        main = launcher().setup().get();
        setup = MainActivity.getSetupFragment(main);
        // mMapLoc becoming non-null marks the map's first settled centre; openBooking waits for it
        // before any drag.
        until(() -> setup.mMapLoc != null);
    }

    /** Moves the map as a finger would; the camera settles on the point. */
    private void drag(LatLng to) {
        // Moves the camera at zoom 16; the fragment reacts to the camera settling as it would to a
        // drag.
        RideSetupFragment.getGoogleMap(setup).moveCamera(CameraUpdateFactory.newLatLngZoom(to, 16f));
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // at the caller.
        return (T) main.findViewById(id);
    }

    /** Taps the view and starts the place picker it asked for. */
    private PlacesActivity openPlaces(int opener) {
        view(opener).performClick();
        ShadowActivity.IntentForResult started = startedForResult(PlacesActivity.class);
        // Both pickup and dropoff use the same request code, MainActivity.REQUEST_PLACE.
        assertEquals(MainActivity.REQUEST_PLACE, started.requestCode);
        return Robolectric.buildActivity(PlacesActivity.class, started.intent).setup().get();
    }

    /** Types into the place search, picks the suggestion and hands the result to the main screen. */
    private void choose(PlacesActivity places, String typed, String name) throws Exception {
        final AutoCompleteTextView search = (AutoCompleteTextView) places.findViewById(R.id.autocomplete_places);
        // Focus is requested before typing so that the suggestions' drop-down can be shown for the
        // tap below.
        search.requestFocus();
        search.setText(typed);
        until(() -> search.getAdapter().getCount() > 0);
        assertTrue(search.getAdapter().getItem(0).toString().startsWith(name));
        // The tap on the first row of the suggestions' drop-down.
        search.showDropDown();
        ListView rows = (ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // The row view comes from the adapter itself, so the item click carries a real row for
        // position 0.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        handBack(places);
    }

    /** The picked place goes back to the main screen as the picker's result. */
    private void handBack(final PlacesActivity places) throws Exception {
        until(places::isFinishing);
        ShadowActivity result = shadowOf(places);
        // The picker's own intent is the one main started, so receiveResult matches it to that
        // request.
        shadowOf(main).receiveResult(places.getIntent(), result.getResultCode(), result.getResultIntent());
        tick();
    }

    private void confirmPickup() throws Exception {
        view(R.id.b_ride_setup_pickup_set).performClick();
        final RecyclerView list = view(R.id.ride_service_list_recyclerview);
        // Confirming the pickup loads the service levels, so the list having rows shows the
        // confirmation took.
        until(() -> list.getAdapter().getItemCount() > 0);
    }

    /** A rider signed in on the phone, a member of ACME when asked; returns the access token. */
    private static String signIn(String email, boolean acme) throws Exception {
        String token = signIn(email);
        if (acme) {
            // Joining with the code makes the corporate levels available to this rider.
            api("POST", "/corporate/join", "{\"code\":\"ACME-2024\"}", token);
        }
        return token;
    }

    /** Runs the main looper for half a second of its clock, so that short timers fire too. */
    private static void tick() throws InterruptedException {
        // Five rounds of 100 ms move the looper clock on by half a second; each 20 ms real sleep
        // gives other threads time to post their results.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    /** Runs the main looper, its clock moving on so that the screen's timers fire, until done. */
    private static void until(Callable<Boolean> done) throws Exception {
        // Hands the condition to the inherited idleUntil with a 100 ms step.
        idleUntil(done, Duration.ofMillis(100), 25, 800);
    }
}
