/*
 * Shows each shared dialog fragment in Host and checks what it displays or returns. PriceDialog is
 * checked for its money field and callback, and ProfileDialog for a user logged in on a local
 * StubServer, with ratings drawn as stars. ResetPasswordDialog must open with its email filled in,
 * and UnpaidRidesDialog is checked for its rows. Host implements the callbacks these dialogs
 * expect of their activity but records only the price one. show() idles after adding a fragment,
 * because its dialog and view do not exist until the transaction runs. The en-US qualifier fixes
 * how currency amounts print.
 */
package com.lantara.android.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Rating;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.dialog.PriceDialog;
import com.lantara.android.shared.dialog.ProfileDialog;
import com.lantara.android.shared.dialog.ResetPasswordDialog;
import com.lantara.android.shared.model.UnpaidRides;
import com.lantara.android.shared.unpaidRides.UnpaidRidesDialog;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.stubs.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * The shared dialogs open in an app that hosts them: PriceDialog formats what is typed,
 * ProfileDialog shows a driver, and the reset-password and unpaid-rides dialogs show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", application = Application.class)
public class SharedDialogsTest {

    /** An app that opens the shared dialogs, as their callers do. */
    public static class Host extends FragmentActivity
            implements PriceDialog.Callback, ProfileDialog.Callback, ResetPasswordDialog.Callback {
        String name;
        /**
         * -1 means onPriceSet has not been called. The fields are package-private, so the test
         * reads them directly.
         */
        int price = -1;
        String tag;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.lantara.android.template.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPriceSet(String newName, int newPrice, String dialogTag) {
            name = newName;
            price = newPrice;
            tag = dialogTag;
        }

        @Override
        public void onEditProfile() {
        }

        @Override
        public void onResetPassword(String email) {
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends DialogFragment> T show(Host host, T dialog, String tag) {
        dialog.show(host.getSupportFragmentManager(), tag);
        // DialogFragment.show commits its transaction later, so the looper is idled before the
        // dialog is used.
        idle();
        return dialog;
    }

    @Test
    public void typedDigitsShowAsDollarsAndComeBackAsCents() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AlertDialog dialog = (AlertDialog) show(host,
                PriceDialog.newInstance("Fare", "Airport run", 500, "USD", true, "fare"), "price").getDialog();
        EditText priceField = (EditText) dialog.findViewById(R.id.price);
        assertEquals("$5.00", priceField.getHint().toString());

        // Twelve digits are capped at 99999 cents, shown as $999.99, while four digits read as
        // 1234 cents, $12.34.
        priceField.setText("123456789012");
        assertEquals("$999.99", priceField.getText().toString());
        priceField.setText("1234");
        assertEquals("$12.34", priceField.getText().toString());

        // Confirming hands the host the value in cents, with the name and tag given to
        // newInstance.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(1234, host.price);
        assertEquals("Airport run", host.name);
        assertEquals("fare", host.tag);
    }

    @Test
    public void aDriversProfileAndTheOtherDialogsOpen() throws Exception {
        StubServer server = new StubServer();
        System.setProperty("rider.server", "http://127.0.0.1:" + server.start(0));
        try {
            Application app = RuntimeEnvironment.getApplication();
            RequestHelper.initialize(app, "rider-dev-key", false);
            Session[] session = new Session[1];
            // Logs in through the SDK as a driver account the server holds, then stores the
            // session and user as the app would.
            VolleyHelper.getInstance(app).addToRequestQueue(RequestHelper.getInstance(app).BuildEmailLoginRequest(
                    "ana.driver@example.com", "driver123", "channel-1", s -> session[0] = s, e -> { }));
            for (int i = 0; i < 500 && session[0] == null; i++) {
                Thread.sleep(10);
                idle();
            }
            SessionUtils.setAuthData(app, session[0]);
            UserUtils.setUser(app, session[0].getUser());

            Host host = Robolectric.buildActivity(Host.class).setup().get();
            ProfileDialog dialog = show(host, ProfileDialog.newInstance(session[0].getUser(), true), "profile");
            View profile = dialog.getView();
            // A fixed half second of sleeping and idling lets the profile's replies arrive, since
            // there is no single state to wait on.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(10);
                idle();
            }
            assertEquals("Ana Silva", ((TextView) profile.findViewById(R.id.tv_profile_name_value)).getText().toString());
            assertEquals(View.VISIBLE, profile.findViewById(R.id.rb_profile).getVisibility());
            // Ratings 10, 9 and 8 of 10 average four and a half stars.
            ProfileDialog.showRatings(dialog, Arrays.asList(new Gson().fromJson(
                    "[{\"rating\":10},{\"rating\":9},{\"rating\":8}]", Rating[].class)));
            assertEquals(4.5f, ((RatingBar) profile.findViewById(R.id.rb_profile)).getRating(), 0f);
            assertEquals(View.VISIBLE, profile.findViewById(R.id.b_profile_edit).getVisibility());
            // The ratings came back without an error to show.
            assertSame(dialog.getDialog(), ShadowDialog.getLatestDialog());
        } finally {
            server.stop();
            System.clearProperty("rider.server");
        }

        Host host = Robolectric.buildActivity(Host.class).setup().get();
        AlertDialog reset = (AlertDialog) show(host, ResetPasswordDialog.newInstance("rae@example.com"), "reset").getDialog();
        assertEquals("rae@example.com", ((EditText) reset.findViewById(R.id.et_reset_email_value)).getText().toString());

        AlertDialog unpaid = (AlertDialog) show(host, UnpaidRidesDialog.newInstance(Arrays.asList(
                new UnpaidRides(1, 1250, "usd"), new UnpaidRides(3, 4000, "eur"))), "unpaid").getDialog();
        ListView rows = unpaid.getListView();
        assertEquals(2, rows.getAdapter().getCount());
        // Calling getView with no view to reuse makes the adapter build the row fresh.
        View row = rows.getAdapter().getView(1, null, rows);
        assertEquals("3 rides", ((TextView) row.findViewById(R.id.dr_unpaid_ride_count)).getText().toString());
        assertEquals("€40.00", ((TextView) row.findViewById(R.id.dr_unpaid_ride_amount)).getText().toString());
        assertTrue(unpaid.isShowing());
    }
}
