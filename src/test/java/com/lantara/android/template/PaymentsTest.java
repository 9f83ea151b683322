/*
 * Exercises the payment screens end to end with Robolectric against the server's billing
 * endpoints. Before each test a fresh rider signs up through the app's own Volley signup request
 * and that session is stored like a login. Tests then drive PaymentMethodsActivity,
 * EditCardActivity and AddPaymentMethodActivity by clicks, touches and typed characters, and read
 * card and failed-ride state back from the server to check results. Screens are reached from
 * MainActivity's drawer or, for unpaid rides, through a create-ride request whose error path opens
 * the payments screen. Waits go through await, since requests and list redraws complete
 * asynchronously.
 */
package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.Response;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.ServiceLevel;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.model.temp.TempRide;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.template.cards.editcard.EditCardActivity;
import com.lantara.android.template.utils.RiderError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import io.card.payment.CardIOActivity;
import io.card.payment.CreditCard;

/**
 * The payment jobs (cards, adding a card, unpaid rides) through the real screens,
 * against the stand-in server in this process, on cards of the test's own rider.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentsTest extends RiderSteps {
    /**
     * The two good numbers let rides and cards succeed; the declined one is added first by
     * oweOneRide so that it becomes the primary card that fails.
     */
    private static final String GOOD_VISA = "4242424242424242";
    private static final String GOOD_MASTERCARD = "5555555555554444";
    private static final String DECLINED_VISA = "4000000000000002";

    private static int riders;
    private Application app;
    /**
     * Access token of this test's rider, passed to every direct API call.
     */
    private String token;

    /**
     * Each test signs up a new rider, which is why addCardWithTheWidget can expect an empty card
     * list at the start.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        token = signUp();
    }

    /**
     * The first card added is primary, which is why row 0 carries the Primary suffix and its
     * expiry line ends with the Personal label.
     */
    @Test
    public void cardsSetPrimaryEditDelete() throws Exception {
        addCard(GOOD_VISA, "Personal");
        addCard(GOOD_MASTERCARD, null);
        PaymentMethodsActivity payments = openPayments();
        RecyclerView list = view(payments, R.id.rv_payment_methods);
        await(() -> list.getChildCount() == 2);
        assertEquals("Visa ending in 4242 (Primary)", rowText(list, 0, R.id.tv_payment_methods_card_number));
        assertTrue(rowText(list, 0, R.id.tv_payment_methods_card_expiration).endsWith(" - Personal"));
        assertEquals("MasterCard ending in 4444", rowText(list, 1, R.id.tv_payment_methods_card_number));

        // Set primary: tap the MasterCard, first action.
        list.getChildAt(1).performClick();
        // In the card's action dialog item 0 sets primary and item 1 edits, as the steps below
        // rely on.
        chooseItem(0);
        // Only the server flags are checked here: the MasterCard becomes primary and the Visa
        // loses it.
        await(() -> card(1).get("primary").getAsBoolean());
        assertFalse(card(0).get("primary").getAsBoolean());

        // Edit the Visa: new expiry and a custom label.
        list.getChildAt(0).performClick();
        chooseItem(1);
        // The edit screen is started for a result; the test builds it from the recorded intent,
        // since the shadow only records the start.
        Intent editIntent = shadowOf(payments).getNextStartedActivityForResult().intent;
        assertEquals(EditCardActivity.class.getName(), editIntent.getComponent().getClassName());
        Activity edit = Robolectric.buildActivity(EditCardActivity.class, editIntent).setup().get();
        EditText label = view(edit, R.id.dr_edit_card_label);
        // Touching the label opens its list dialog, and item 2 leads to the custom text set next.
        touch(label);
        chooseItem(2);
        label.setText("Trips");
        EditText expiry = view(edit, R.id.dr_credit_card_input_view_card_expiration);
        // Cards are added with month 1 and the year two ahead, so in a year ending in 24 the field
        // shows 01/26.
        assertEquals(String.format("01/%02d", (Calendar.getInstance().get(Calendar.YEAR) + 2) % 100),
                expiry.getText().toString());
        // The field is cleared, then month and year go in as bare digits, e.g. 1227 for December
        // of a year ending in 27.
        expiry.setText("");
        int year = Calendar.getInstance().get(Calendar.YEAR) + 3;
        expiry.append(String.format("12%02d", year % 100));
        edit.findViewById(R.id.dr_edit_card_save).performClick();
        await(edit::isFinishing);
        // The edit screen has saved to the server by the time it finishes, so month, year and
        // label can be read back at once.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals(12, card(0).get("expirationMonth").getAsInt());
        assertEquals(year, card(0).get("expirationYear").getAsInt());
        assertEquals("Trips", card(0).get("label").getAsString());
        // The OK result is fed to the payments screen by hand, and the row's label suffix then
        // changes to Trips.
        shadowOf(payments).receiveResult(editIntent, Activity.RESULT_OK, null);
        await(() -> rowText(list, 0, R.id.tv_payment_methods_card_expiration).endsWith(" - Trips"));

        // Delete the Visa (no longer primary) after the confirmation.
        list.getChildAt(0).performLongClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Both the server list and the screen's rows must drop to one; the remaining MasterCard is
        // then shown as primary.
        await(() -> cards().size() == 1);
        await(() -> list.getChildCount() == 1);
        assertEquals("MasterCard ending in 4444 (Primary)", rowText(list, 0, R.id.tv_payment_methods_card_number));
    }

    @Test
    public void addCardWithTheWidget() throws Exception {
        // A new rider has no cards, so the empty message becomes visible once the list loads.
        PaymentMethodsActivity payments = openPayments();
        TextView message = view(payments, R.id.message);
        await(() -> message.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.no_cards_added), message.getText().toString());

        AddPaymentMethodActivity add = openAddCard(payments);
        // The widget refuses a number that fails its check digit: nothing is sent.
        type(add, R.id.dr_credit_card_input_view_card_number, "4242424242424241");
        add.findViewById(R.id.b_add_payment_save).performClick();
        // A fixed idle instead of await, because the expected outcome is that nothing happens: the
        // screen stays open and no card exists.
        idle(20, 10);
        assertFalse(add.isFinishing());
        assertEquals(0, cards().size());

        EditText number = view(add, R.id.dr_credit_card_input_view_card_number);
        number.setText("");
        typeCard(add, GOOD_VISA);
        // Item 0 of the label's list dialog gives the Business label checked below.
        touch(add.findViewById(R.id.et_add_payment_label));
        chooseItem(0);
        add.findViewById(R.id.b_add_payment_save).performClick();
        await(add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        assertEquals("4242", card(0).get("lastFour").getAsString());
        assertEquals("Business", card(0).get("label").getAsString());

        // The payments screen reloads on this OK result, showing one primary row and hiding the
        // empty message.
        shadowOf(payments).receiveResult(new Intent(payments, AddPaymentMethodActivity.class), Activity.RESULT_OK, null);
        RecyclerView list = view(payments, R.id.rv_payment_methods);
        await(() -> list.getChildCount() == 1);
        assertEquals("Visa ending in 4242 (Primary)", rowText(list, 0, R.id.tv_payment_methods_card_number));
        assertEquals(View.GONE, message.getVisibility());
    }

    @Test
    public void scanCardThenSave() throws Exception {
        AddPaymentMethodActivity add = openAddCard(openPayments());
        // Without the camera the click asks for it; the grant starts the scanner, as a later click does.
        add.findViewById(R.id.b_add_payment_scan).performClick();
        // The first click only requests CAMERA; previously started activities are cleared so the
        // next one read is the scanner started by the grant.
        assertEquals(Manifest.permission.CAMERA, shadowOf(add).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(add).clearNextStartedActivities();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        add.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(CardIOActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        add.findViewById(R.id.b_add_payment_scan).performClick();
        Intent scan = shadowOf(add).getNextStartedActivityForResult().intent;
        assertEquals(CardIOActivity.class.getName(), scan.getComponent().getClassName());
        // The scanner must be asked for an expiry, since the scan result is what fills month and
        // year.
        assertTrue(scan.getBooleanExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, false));

        int year = Calendar.getInstance().get(Calendar.YEAR) + 2;
        // A scan of month 4 with a year two ahead fills the expiry as 04 and the year's last two
        // digits; CVV and ZIP still have to be typed.
        shadowOf(add).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(CardIOActivity.EXTRA_SCAN_RESULT,
                new CreditCard(GOOD_VISA, 4, year, null, null, null)));
        idle(1, 10);
        assertEquals(String.format("04/%02d", year % 100),
                ((EditText) view(add, R.id.dr_credit_card_input_view_card_expiration)).getText().toString());
        type(add, R.id.dr_credit_card_input_view_card_cvv, "123");
        type(add, R.id.dr_credit_card_input_view_card_zip, "64105");
        add.findViewById(R.id.b_add_payment_save).performClick();
        await(add::isFinishing);
        assertEquals("4242", card(0).get("lastFour").getAsString());
        assertEquals(4, card(0).get("expirationMonth").getAsInt());
        assertEquals(year, card(0).get("expirationYear").getAsInt());
    }

    @Test
    public void unpaidRideSettledByAddingAGoodCard() throws Exception {
        // The owed amount is in cents, formatted as dollars and two-digit cents, e.g. 1250 becomes
        // $12.50 in the notice.
        int owed = oweOneRide();
        PaymentMethodsActivity payments = requestRideThenPayments();
        TextView notice = view(payments, R.id.tv_payment_methods_notice);
        await(() -> notice.getVisibility() == View.VISIBLE);
        assertEquals(app.getString(R.string.overdue_payments, String.format("$%d.%02d", owed / 100, owed % 100)),
                notice.getText().toString());

        AddPaymentMethodActivity add = openAddCard(payments);
        TextView addNotice = view(add, R.id.tv_add_payment_notice);
        await(() -> addNotice.getVisibility() == View.VISIBLE);
        typeCard(add, GOOD_MASTERCARD);
        add.findViewById(R.id.b_add_payment_save).performClick();
        await(add::isFinishing);
        // No failed rides remain once the add screen has finished, so saving the good card settles
        // the debt on the server.
        assertEquals(0, api("GET", "/billing/user/rides/failed", null, token).getAsJsonArray().size());
        shadowOf(payments).receiveResult(new Intent(payments, AddPaymentMethodActivity.class), Activity.RESULT_OK, null);
        // With the debt settled, the payments screen finishes with RESULT_OK as soon as the result
        // arrives, without any idling.
        assertTrue(payments.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payments).getResultCode());
    }

    @Test
    public void unpaidRideSettledByChoosingAGoodCard() throws Exception {
        // The good card is on file before the ride; the declined one stays primary.
        oweOneRide(GOOD_MASTERCARD);
        PaymentMethodsActivity payments = requestRideThenPayments();
        RecyclerView list = view(payments, R.id.rv_payment_methods);
        await(() -> list.getChildCount() == 2);
        // Row 0 is the declined primary card, whose expiry line shows the declined label instead
        // of a date.
        assertEquals(app.getString(R.string.card_declined_caps),
                rowText(list, 0, R.id.tv_payment_methods_card_expiration));
        // Choosing the MasterCard's first action settles the ride and finishes the screen.
        list.getChildAt(1).performClick();
        chooseItem(0);
        await(payments::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(payments).getResultCode());
        assertEquals(0, api("GET", "/billing/user/rides/failed", null, token).getAsJsonArray().size());
    }

    // ------------------------------------------------------------------ screens

    /** MainActivity as the launcher starts it, then its drawer's payments item. */
    private PaymentMethodsActivity openPayments() throws Exception {
        return drawer(openMain(), R.id.nav_main_payments, PaymentMethodsActivity.class);
    }

    /**
     * From MainActivity, a ride is requested as the booking screen requests it; the refusal goes
     * through ErrorHelper with RiderError (as RideCreatedErrorListener passes it), which opens the
     * payments screen with the payment status.
     */
    private PaymentMethodsActivity requestRideThenPayments() throws Exception {
        final MainActivity main = openMain();
        ServiceLevel standard = new ServiceLevel();
        standard.setId("sl_standard");
        TempRide ride = TempRide.CreateNewRide(new TempRide(), null, Arrays.asList(39.0997f, -94.5786f), null,
                "A", null, 1, standard, null);
        // The success listener does nothing; the error listener is the path under test, passing
        // the refusal to ErrorHelper with a RiderError.
        VolleyHelper.getInstance(main).addToRequestQueue(RequestHelper.getInstance(main).BuildCreateRideRequest(
                SessionUtils.getAccessToken(main), ride, r -> { }, e -> ErrorHelper.handleError(main, e, new RiderError())));
        // Waits until the app starts any activity, then takes it as the payments screen.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        PaymentMethodsActivity payments = started(PaymentMethodsActivity.class);
        // The status extra must read 2102; the default of -1 would show if it were missing.
        assertEquals(2102, payments.getIntent().getIntExtra("com.lantara.android.extra.PAYMENT_STATUS", -1));
        return payments;
    }

    private AddPaymentMethodActivity openAddCard(PaymentMethodsActivity payments) {
        // The floating button starts the add screen for a result, and the screen is built from
        // that recorded intent.
        payments.findViewById(R.id.fab_payment_methods).performClick();
        Intent intent = shadowOf(payments).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(AddPaymentMethodActivity.class, intent).setup().get();
    }

    /** Types a card a year from now, CVV and ZIP, field by field as a user does. */
    private void typeCard(Activity activity, String number) throws InterruptedException {
        // Calendar months are 0-based, hence the +1; March, a year ahead of a year ending in 25,
        // is typed as 0326.
        Calendar nextYear = Calendar.getInstance();
        nextYear.add(Calendar.YEAR, 1);
        type(activity, R.id.dr_credit_card_input_view_card_number, number);
        type(activity, R.id.dr_credit_card_input_view_card_expiration,
                String.format("%02d%02d", nextYear.get(Calendar.MONTH) + 1, nextYear.get(Calendar.YEAR) % 100));
        type(activity, R.id.dr_credit_card_input_view_card_cvv, "123");
        type(activity, R.id.dr_credit_card_input_view_card_zip, "64105");
    }

    private void type(Activity activity, int id, String text) throws InterruptedException {
        EditText field = view(activity, id);
        // One character at a time with idling in between, so the field's text listeners see each
        // keystroke as a user's typing would give them.
        for (char c : text.toCharArray()) {
            field.append(String.valueOf(c));
            idle(1, 10);
        }
    }

    private static void touch(View view) throws InterruptedException {
        // A DOWN then an UP at the same time and point (1,1) acts as a tap on views that react to
        // touch rather than to click.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        idle(1, 10);
    }

    /** Picks an item of the list dialog that is showing. */
    private static void chooseItem(int position) throws InterruptedException {
        // Idling before and after makes sure the dialog is up before it is read and the item's
        // handling has run before returning.
        idle(1, 10);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((AlertDialog) dialog).getListView().performItemClick(null, position, position);
        idle(1, 10);
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T view(Activity activity, int id) {
        // Unchecked cast to the type the caller assigns to; a wrong id surfaces as null or a
        // ClassCastException where the result is used.
        return (T) activity.findViewById(id);
    }

    private static String rowText(RecyclerView list, int row, int id) {
        // Reads a laid-out child, so the row index counts only rows the RecyclerView currently has
        // attached.
        return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
    }

    private static void await(Callable<Boolean> condition) throws Exception {
        // Every wait in this class uses the same idleUntil settings.
        idleUntil(condition, Duration.ZERO, 10, 500);
    }

    // ------------------------------------------------------------------ server

    /** Signs a new rider up through the app's request and keeps the session as a login does. */
    private String signUp() throws Exception {
        // A one-element array lets the listener lambda hand back the session; errors are dropped,
        // so await simply keeps waiting.
        final Session[] session = new Session[1];
        VolleyHelper.getInstance(app).addToRequestQueue(RequestHelper.getInstance(app).BuildEmailSignupRequest(
                "pat" + (++riders) + "@example.com", "secret", "Pat", "Rider", "+14155550142", "channel",
                (Response.Listener<Session>) s -> session[0] = s, e -> { }));
        await(() -> session[0] != null);
        // Storing auth data and the user mirrors a login, so screens opened afterwards treat this
        // rider as signed in.
        SessionUtils.setAuthData(app, session[0]);
        UserUtils.setUser(app, session[0].getUser());
        return session[0].getAccessToken();
    }

    private void addCard(String number, String label) throws Exception {
        // Month 1 and the year two ahead, the expiry the edit test reads back as 01 and two year
        // digits.
        RiderSteps.addCard(token, number, 1, Calendar.getInstance().get(Calendar.YEAR) + 2, label);
    }

    private JsonArray cards() throws Exception {
        return api("GET", "/billing/user/cards", null, token).getAsJsonArray();
    }

    /** The card at a position of the server's list (cards keep the order they were added in). */
    private JsonObject card(int position) throws Exception {
        // Cards keep the order they were added in, so position 0 is the first card added.
        return cards().get(position).getAsJsonObject();
    }

    /**
     * The rider's primary card is declined (other cards may follow it); a ride is requested and
     * driven to its end, and its charge fails. Returns the amount owed.
     */
    private int oweOneRide(String... otherCards) throws Exception {
        // The declined card goes first so it is the primary that the ride is charged to; any other
        // cards follow it.
        addCard(DECLINED_VISA, null);
        for (String number : otherCards) {
            addCard(number, null);
        }
        String ride = api("POST", "/ride/create", "{\"serviceLevel\":\"sl_standard\",\"startLoc\":[39.0997,-94.5786],"
                + "\"destLoc\":[39.15,-94.5786],\"from\":\"A\",\"to\":\"B\"}", token).getAsJsonObject().get("_id").getAsString();
        // A driver online near the start takes the ride through each status in turn, and ending it
        // brings the failed charge.
        drive(driverOnline(39.10, -94.58), ride, "fulfill", "enroute", "arrived", "start", "end");
        JsonArray failed = api("GET", "/billing/user/rides/failed", null, token).getAsJsonArray();
        // Exactly one failed ride is expected, and its transaction amount in cents is what is
        // returned.
        assertEquals(1, failed.size());
        return failed.get(0).getAsJsonObject().getAsJsonObject("transaction").get("amount").getAsInt();
    }
}
