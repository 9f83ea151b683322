package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.TimeUnit;

/**
 * The booking screen and the login screen it leads to come up from their layouts, and the
 * booking map reports where its camera settled.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingScreensTest extends RiderSteps {

    @Test
    public void loginScreenInflates() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotNull(activity.findViewById(R.id.et_login_email));
        assertNotNull(activity.findViewById(R.id.et_login_password));
        assertNotNull(activity.findViewById(R.id.b_login_submit));
        assertNotNull(activity.getSupportActionBar());
    }

    @Test
    public void quoteDialogWithoutAQuoteGoesWithoutShowing() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Given no quote, the dialog removes itself: after idling no fragment with the tag "quote"
        // remains.
        QuoteDialog.newInstance(null).show(activity.getSupportFragmentManager(), "quote");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentByTag("quote"));
    }

    @Test
    public void rideSetupMapSettlesOnItsCentre() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RideSetupFragment fragment = null;
        // Up to 40 passes of 100 ms looper time plus 20 ms real sleep; the map loads
        // asynchronously, so the fragment is looked up on every pass until mMapLoc is set.
        for (int i = 0; i < 40 && (fragment == null || fragment.mMapLoc == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
            for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                if (f instanceof RideSetupFragment) fragment = (RideSetupFragment) f;
            }
        }
        assertNotNull("RideSetupFragment shown", fragment);
        View map = fragment.getView().findViewById(R.id.cmv_ride_setup);
        assertTrue(map instanceof CustomMapView);
        // Without a known location the map centres on its fallback point; once the camera has
        // settled, the fragment holds that centre as the map location.
        assertNotNull(fragment.mMapLoc);
        // The held location equals the camera target exactly, not just approximately.
        assertEquals(CustomMapView.getMap((CustomMapView) map).getCameraPosition().target, fragment.mMapLoc);
    }
}
