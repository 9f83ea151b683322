/*
 * Calls ErrorHelper.handleError on a live activity and reads back what it did. For the listed
 * codes it shows the server's message in a dialog, and with no response it shows a network string.
 * An outdated app gets a dialog whose button opens the store listing, and a lost session signs the
 * user out. apiError builds each VolleyError with a JSON body under ErrorUtils' field names.
 * shownMessage idles the main looper before reading the latest dialog, because the dialogs appear
 * through posted work.
 */
package com.lantara.android.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.lantara.android.sdk.model.Session;
import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.shared.util.SessionUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * ErrorHelper reads the API's error body and shows what the code calls for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ErrorHelperTest {

    /** Any screen of the app (AppCompat theme, as the app's screens). */
    public static class Screen extends FragmentActivity {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            // The theme must be set before super.onCreate, because the support library's
            // AlertDialog needs an AppCompat theme on its activity.
            setTheme(com.lantara.android.template.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }
    }

    private Screen screen;

    @Before
    public void setUp() {
        screen = Robolectric.buildActivity(Screen.class).setup().get();
    }

    private static VolleyError apiError(int httpStatus, int code, String message) {
        // For code c and message m this builds a body with the status key set to c and the error
        // key set to m. m is pasted in unescaped, so it must hold no quote or backslash.
        String body = "{\"" + ErrorUtils.DASHRIDEERROR_STATUS + "\":" + code + ",\""
                + ErrorUtils.DASHRIDEERROR_ERROR + "\":\"" + message + "\"}";
        return new VolleyError(new NetworkResponse(httpStatus, body.getBytes(), false, 0, null));
    }

    private String shownMessage() {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Returns null when no dialog was shown or the latest one is dismissed; the last test
        // reads that as nothing shown.
        return dialog == null || !dialog.isShowing() ? null
                : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void theServersMessageIsShownForItsCodes() {
        int[] codes = {ErrorUtils.CODE_USEREXISTS, ErrorUtils.CODE_NOUSEREXISTS, ErrorUtils.CODE_INVALIDPASSWORD,
                ErrorUtils.CODE_NO_CARD, ErrorUtils.CODE_CARD_FAILED, ErrorUtils.CODE_DENIED,
                ErrorUtils.CODE_RIDE_NOT_AVAILABLE};
        // Each new dialog becomes the latest, so earlier ones need no dismissing before the next
        // message is checked.
        for (int code : codes) {
            ErrorHelper.handleError(screen, apiError(400, code, "Message " + code));
            assertEquals("Message " + code, shownMessage());
        }
        // A NoConnectionError carries no response body, so the text comes from the app's own
        // network string.
        ErrorHelper.handleError(screen, new NoConnectionError());
        assertEquals(screen.getString(R.string.error_network), shownMessage());
    }

    @Test
    public void anOutdatedAppIsSentToTheStore() {
        ErrorHelper.handleError(screen, apiError(400, ErrorUtils.CODE_OUTDATED, "Outdated"), null);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(screen.getString(R.string.app_outdated_message), shownMessage());

        // The positive button opens an ACTION_VIEW intent on the market URI for this app's
        // package.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=" + screen.getPackageName(), opened.getData().toString());
    }

    @Test
    public void aLostSessionSignsOutAndAHookOrNoScreenShowsNothing() {
        // A session holding only an access token is enough for hasActiveAccount to report true.
        SessionUtils.setAuthData(screen, new Gson().fromJson("{\"accessToken\":\"t1\"}", Session.class));
        assertTrue(SessionUtils.hasActiveAccount(screen));
        ErrorHelper.handleError(screen, apiError(401, ErrorUtils.CODE_SESSION_NOT_FOUND, "Session not found"));
        assertFalse(SessionUtils.hasActiveAccount(screen));

        // Reset so dialogs from earlier steps cannot make the final check see a message.
        ShadowDialog.reset();
        // The hook returns true for a missing card, and with that no dialog is shown.
        ErrorHelper.handleError(screen, apiError(400, ErrorUtils.CODE_NO_CARD, "No card"),
                (context, error) -> error.getStatus() == ErrorUtils.CODE_NO_CARD);
        // With no context, even an outdated-app error shows nothing and does not throw.
        ErrorHelper.handleError(null, apiError(400, ErrorUtils.CODE_OUTDATED, "Outdated"));
        assertNull(shownMessage());
    }
}
