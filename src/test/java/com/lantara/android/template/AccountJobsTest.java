/*
 * Drives sign-up, log-in, password reset, an interrupted log-in and log-out through the app's
 * screens against the server. Robolectric does not start the next activity by itself. So each step
 * takes the intent a screen started for result, checks its target class in start(), and builds
 * that activity. back() later delivers RESULT_OK up the chain by hand. Waits use idleUntil because
 * the server's replies come after a delay. Besides the screens, request() asks the server
 * directly, so each test can check the account or token there as well as in the UI.
 */
package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.design.widget.NavigationView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.dialog.ResetPasswordDialog;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

/**
 * Signing in and out from the main screen as the launcher starts it: sign up, log in, reset
 * the password, log out, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends RiderSteps {

    @Test
    public void signUpFromTheDrawerRefusesAShortPasswordThenLogsIn() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.b_main_login).performClick();
        // This is the intent the main screen started for result; back() reuses it when returning
        // the splash's result.
        ShadowActivity.IntentForResult toSplash = shadowOf(main).getNextStartedActivityForResult();
        SplashActivity splash = start(SplashActivity.class, toSplash);
        splash.findViewById(R.id.b_splash_signup).performClick();
        ShadowActivity.IntentForResult toSignup = shadowOf(splash).getNextStartedActivityForResult();
        SignupActivity signup = start(SignupActivity.class, toSignup);

        type(signup, R.id.et_signup_email, "sam@example.com");
        // A three-letter password is refused on the device. A dialog titled with invalid_password
        // shows, and the 404 for this email below shows that no account was created.
        type(signup, R.id.et_signup_password, "abc");
        type(signup, R.id.et_signup_first_name, "Sam");
        type(signup, R.id.et_signup_last_name, "Signer");
        // The phone field is a LantaraPhoneNumberView, so type() writes into its inner EditText.
        type(signup, R.id.dr_signup_phone_number_view, "816 555 0123");
        signup.findViewById(R.id.b_signup_submit).performClick();
        assertDialog(signup.getString(R.string.invalid_password));
        assertEquals(404, request("POST", "/login", "{\"email\":\"sam@example.com\",\"password\":\"abc\"}", null).getResponseCode());

        // With a browser on the phone, the terms link opens the terms page.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(signup.getString(R.string.url_terms)));
        // Robolectric's package manager resolves nothing by default. Registering a browser for
        // exactly this intent gives the link somewhere to go.
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        shadowOf(app().getPackageManager()).addResolveInfoForIntent(view, browser);
        signup.findViewById(R.id.tv_signup_terms_conditions).performClick();
        assertEquals(signup.getString(R.string.url_terms), shadowOf(signup).getNextStartedActivity().getDataString());

        type(signup, R.id.et_signup_password, "secret1");
        signup.findViewById(R.id.b_signup_submit).performClick();
        // Sign-up is asynchronous; the screen finishes only after the server accepts it.
        idleUntil(signup::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(signup).getResultCode());
        // The server now knows the account with the new password.
        assertEquals(200, request("POST", "/login", "{\"email\":\"sam@example.com\",\"password\":\"secret1\"}", null).getResponseCode());
        // After sign-up, the push preferences file holds the new user's id under alias.
        assertEquals(UserUtils.getUser(app()).getId(), app().getSharedPreferences("com.urbanairship.push",
                Context.MODE_PRIVATE).getString("alias", null));

        // Returns RESULT_OK from sign-up to the splash, and from the splash to the main screen,
        // which should then show the new rider.
        back(splash, toSignup, main, toSplash);
        assertLoggedIn(main, "Sam Signer");
    }

    @Test
    public void logInRefusesBadEntriesShowsTheServersErrorThenLogsIn() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.b_main_login).performClick();
        ShadowActivity.IntentForResult toSplash = shadowOf(main).getNextStartedActivityForResult();
        SplashActivity splash = start(SplashActivity.class, toSplash);
        splash.findViewById(R.id.b_splash_login).performClick();
        ShadowActivity.IntentForResult toLogin = shadowOf(splash).getNextStartedActivityForResult();
        LoginActivity login = start(LoginActivity.class, toLogin);

        // An address with no domain suffix fails on the device first. With a valid address and no
        // password, the password check fails next.
        type(login, R.id.et_login_email, "ana.driver@example");
        login.findViewById(R.id.b_login_submit).performClick();
        assertDialog(login.getString(R.string.invalid_email));
        type(login, R.id.et_login_email, "ana.driver@example.com");
        login.findViewById(R.id.b_login_submit).performClick();
        assertDialog(login.getString(R.string.invalid_password));

        type(login, R.id.et_login_password, "wrong-one");
        login.findViewById(R.id.b_login_submit).performClick();
        // The server's refusal shows in a support AlertDialog, unlike the platform one used for
        // the device's checks, so the wait is for that type to be showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Invalid password", message());
        // A refused log-in stores no session.
        assertFalse(SessionUtils.hasActiveAccount(app()));

        type(login, R.id.et_login_password, "driver123");
        login.findViewById(R.id.b_login_submit).performClick();
        idleUntil(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        back(splash, toLogin, main, toSplash);
        assertLoggedIn(main, "Ana Silva");
        // The server accepts the stored access token.
        assertEquals(200, request("GET", "/user/profile", null, SessionUtils.getAccessToken(app())).getResponseCode());
    }

    @Test
    public void leavingWhileLoggingInLeavesNoSpinnerOnReturn() throws Exception {
        // Built straight from the activity class, with no launcher chain, since only
        // LoginActivity's own lifecycle matters here.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        type(login, R.id.et_login_email, "ana.driver@example.com");
        type(login, R.id.et_login_password, "driver123");
        login.findViewById(R.id.b_login_submit).performClick();
        // The submit is still pending while the screen goes through pause, stop, restart, start
        // and resume. On return the progress dialog must not be showing, and a second submit must
        // still log in.
        screen.pause().stop().restart().start().resume();
        idle();
        assertFalse(LoginActivity.getProgressDialog(login).isShowing());
        login.findViewById(R.id.b_login_submit).performClick();
        idleUntil(login::isFinishing);
    }

    @Test
    public void resetPasswordFromTheLoginScreen() throws Exception {
        MainActivity main = launch();
        main.findViewById(R.id.b_main_login).performClick();
        SplashActivity splash = start(SplashActivity.class, shadowOf(main).getNextStartedActivityForResult());
        splash.findViewById(R.id.b_splash_login).performClick();
        LoginActivity login = start(LoginActivity.class, shadowOf(splash).getNextStartedActivityForResult());

        // An email without @ is carried into the reset dialog as typed, and confirming it fails
        // the device's email check.
        type(login, R.id.et_login_email, "ben.driver");
        login.findViewById(R.id.tv_login_forgot_password).performClick();
        EditText email = resetDialogEmail(login);
        assertEquals("ben.driver", email.getText().toString());
        confirm();
        idle();
        assertDialog(login.getString(R.string.invalid_email));

        login.findViewById(R.id.tv_login_forgot_password).performClick();
        resetDialogEmail(login).setText("ben.driver@example.com");
        // The server's mail is read from System.out, so output is captured here. The finally block
        // restores the stream even when the wait fails.
        PrintStream out = System.out;
        ByteArrayOutputStream mail = new ByteArrayOutputStream();
        System.setOut(new PrintStream(mail, true));
        try {
            confirm();
        idle();
            // The toast with the reset message appears once the server has answered.
            idleUntil(() -> login.getString(R.string.password_reset_email_message)
                    .equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setOut(out);
        }
        // The server mails the reset link, leading back into the app.
        assertTrue(mail.toString(), mail.toString().contains("[mail] to ben.driver@example.com: reset your password at "
                + "com.lantara.android.template://password-reset?app=Rider"));
    }

    @Test
    public void logOutFromTheDrawer() throws Exception {
        // Logs in through the SDK before the main screen starts and stores the session and user in
        // the success listener, so the main screen opens already logged in.
        VolleyHelper.getInstance(app()).addToRequestQueue(RequestHelper.getInstance(app()).BuildEmailLoginRequest(
                "ben.driver@example.com", "driver123", "test", (Session session) -> {
                    SessionUtils.setAuthData(app(), session);
                    UserUtils.setUser(app(), session.getUser());
                }, null));
        idleUntil(() -> SessionUtils.hasActiveAccount(app()));
        // Kept to check on the server after log-out.
        String token = SessionUtils.getAccessToken(app());
        MainActivity main = launch();
        assertLoggedIn(main, "Ben Okafor");

        NavigationView drawer = (NavigationView) main.findViewById(R.id.nv_main);
        // Runs the drawer's log-out item as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.nav_main_logout, 0);
        idleUntil(() -> main.findViewById(R.id.b_main_login).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, main.findViewById(R.id.ll_main_rider).getVisibility());
        assertNull(SessionUtils.getAccessToken(app()));
        assertNull(UserUtils.getUser(app()));
        // The old token gets a 401, so log-out ended the session on the server, not only on the
        // device.
        assertEquals(401, request("GET", "/user/profile", null, token).getResponseCode());
        // The ride setup fragment stays resumed, with its map, after log-out.
        RideSetupFragment setup = (RideSetupFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fl_main_ride_container);
        assertTrue(setup.isResumed());
        assertNotNull(RideSetupFragment.getGoogleMap(setup));
    }

    private static <T extends Activity> T start(Class<T> type, ShadowActivity.IntentForResult started) {
        // A wrong target screen fails here, before any activity is built.
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, started.intent).setup().get();
    }

    /** Hands the finished screen's RESULT_OK to the splash, and the splash's to the main screen. */
    private static void back(SplashActivity splash, ShadowActivity.IntentForResult toAuth,
                             MainActivity main, ShadowActivity.IntentForResult toSplash) throws Exception {
        // receiveResult calls onActivityResult. The splash then finishes with RESULT_OK, which is
        // passed on to the main screen, and idling runs the main screen's posted updates.
        shadowOf(splash).receiveResult(toAuth.intent, Activity.RESULT_OK, null);
        assertTrue(splash.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(splash).getResultCode());
        shadowOf(main).receiveResult(toSplash.intent, Activity.RESULT_OK, null);
        idle();
    }

    private static void assertLoggedIn(MainActivity main, String name) {
        assertTrue(SessionUtils.hasActiveAccount(app()));
        assertEquals(View.GONE, main.findViewById(R.id.b_main_login).getVisibility());
        assertEquals(name, ((TextView) main.findViewById(R.id.tv_main_rider_name)).getText().toString());
    }

    private static void type(Activity activity, int id, String text) {
        android.view.View view = activity.findViewById(id);
        // A plain EditText is typed into directly and a phone view through its inner field; any
        // other view fails with a ClassCastException.
        EditText field = view instanceof EditText ? (EditText) view
                : ((com.lantara.android.shared.widget.LantaraPhoneNumberView) view).mEditText;
        field.setText(text);
    }

    private static EditText resetDialogEmail(LoginActivity login) throws Exception {
        // Idled first so the dialog fragment's transaction has run and the resetPassword tag can
        // be found.
        idle();
        ResetPasswordDialog dialog = (ResetPasswordDialog) login.getSupportFragmentManager()
                .findFragmentByTag("resetPassword");
        return ResetPasswordDialog.getEmailField(dialog);
    }

    /** The latest dialog is showing with this title; it is dismissed. */
    private static void assertDialog(String title) throws Exception {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // LoginActivity builds the platform's AlertDialog, DialogUtils the support library's.
        assertEquals(title, dialog instanceof android.app.AlertDialog
                ? shadowOf((android.app.AlertDialog) dialog).getTitle().toString()
                : ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // Dismissed so later isShowing checks see only new dialogs.
        dialog.dismiss();
    }

    private static String message() {
        // Reads the message text of the latest dialog, so a dialog must have been shown.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }
}
