/*
 * Drives the main screen through Robolectric as the launcher starts it, with each test building
 * its own activity from launcher() and idling the main looper until a condition holds. The first
 * test checks the logged-out booking view, then creates a rider and a booked ride through the API,
 * keeps that session and relaunches to find the ride counted and listed in the drawer. The second
 * delivers chat pushes and follows the notification back into the main screen. The third walks the
 * location permission from rationale dialog to grant and checks that the map camera lands on a
 * simulated GPS fix.
 */
package com.lantara.android.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;
import com.urbanairship.UAirship;
import com.urbanairship.push.PushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * The main screen as the launcher starts it: the start (logged out and in, "My
 * rides"), a push, and the location permission with the map on the location.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends RiderSteps {

    /**
     * The first launch has no stored session, which is why the login button is visible and the
     * ride container holds the booking fragment.
     */
    @Test
    public void opensOnBookingLoggedOutAndListsMyRidesLoggedIn() throws Exception {
        MainActivity main = launcher().setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.b_main_login).getVisibility());
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fl_main_ride_container)
                instanceof RideSetupFragment);

        // A rider with one booked ride, signed in on the phone.
        JsonObject session = signUp("rita@example.com", "Rita", "Rider", null);
        // The token from the sign-up response authorizes both API calls below, so the ride created
        // belongs to the rider whose session is kept next.
        String token = session.get("accessToken").getAsString();
        api("POST", "/corporate/join", "{\"code\":\"ACME-2024\"}", token);
        // startLoc and destLoc are latitude, longitude pairs; the from address is what the first
        // drawer row is checked against later.
        api("POST", "/ride/create", "{\"serviceLevel\":\"sl_acme\",\"from\":\"1 Market St\",\"to\":\"Pier 39\","
                + "\"startLoc\":[39.0997,-94.5786],\"destLoc\":[39.1141,-94.6275]}", token);
        keepSession(session);

        // The activity is built again rather than reused, so its setup reads the session kept just
        // before.
        main = launcher().setup().get();
        final TextView myRides = (TextView) main.findViewById(R.id.tv_main_my_rides);
        // The ride count arrives asynchronously, so the test idles until the label reads one ride
        // instead of asserting at once.
        idleUntil(() -> "My rides (1)".contentEquals(myRides.getText()));
        assertEquals("Rita Rider", ((TextView) main.findViewById(R.id.tv_main_rider_name)).getText().toString());

        ((DrawerLayout) main.findViewById(R.id.dl_main)).openDrawer(GravityCompat.END, false);
        // Rows are bound only once the drawer is open and a layout pass has run, hence the wait
        // for a holder at position 0.
        final RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_main_rides);
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("1 Market St", ((TextView) row.findViewById(R.id.tv_ride_list_from)).getText().toString());
        row.performClick();
        // The list redraws with the picked row marked, and the ride's screen shows: no driver yet.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null
                && list.findViewHolderForAdapterPosition(0).itemView.isSelected());
        // A final copy of main is needed because the lambda below cannot capture the reassigned
        // local variable.
        final MainActivity shown = main;
        idleUntil(() -> shown.getSupportFragmentManager().findFragmentById(R.id.fl_main_ride_container)
                instanceof RideWaitingFragment);
    }

    /**
     * The main screen is set up before any push is delivered, so it is already running when the
     * later push arrives.
     */
    @Test
    public void chatPushNotifiesOpensMainAndReachesTheScreen() throws Exception {
        launcher().setup();
        PushManager push = UAirship.shared().getPushManager();
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE));

        // The first argument of push is the value later used as the notification id 5.
        assertTrue(push.deliverPush(push("5", "ride_1", "I'm outside")));
        // The first push too goes out under its own mode's id.
        Notification notification = notifications.getNotification(5);
        idle();
        assertEquals("New chat message", notification.extras.getString(Notification.EXTRA_TITLE));
        // Sending the content intent starts an activity, which the application shadow records as
        // the next started one.
        notification.contentIntent.send();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());

        // The next chat push goes out under the chat mode's id; the main screen's receiver gets its
        // broadcast and clears that notification, the screen reacting instead.
        assertTrue(push.deliverPush(push("5", "ride_1", "Blue car")));
        // The second notification is present right after delivery and gone only after idling,
        // since the broadcast to the screen's receiver is handled on the main looper.
        assertNotNull(notifications.getNotification(5));
        idle();
        assertNull(notifications.getNotification(5));
    }

    /**
     * Permission is denied before the activity is built, and the rationale flag is set after
     * building but before setup, so the lifecycle calls made by setup see both.
     */
    @Test
    public void rationaleThenGrantedUpdatesCentreTheMap() throws Exception {
        shadowOf(app()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ActivityController<MainActivity> controller = launcher();
        ShadowActivity shadow = shadowOf(controller.get());
        // As after an earlier refusal: Android advises a rationale.
        shadowOf(app().getPackageManager())
                .setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        MainActivity main = controller.setup().get();
        idle();

        // The rationale is an AppCompat dialog, so the latest dialog is cast to that type to read
        // its message and buttons.
        android.support.v7.app.AlertDialog rationale = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rationale.isShowing());
        assertEquals(main.getString(R.string.location_permission_rationale),
                ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        // The positive button issues the runtime request; the request code recorded here is reused
        // below to answer it.
        rationale.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        // The result is delivered by hand, after the grant is in place and the GPS provider
        // enabled, so both hold when the handler runs.
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locationManager = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(37.7936);
        here.setLongitude(-122.3958);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands the fix to listeners registered on the shadow LocationManager;
        // idling afterwards lets the resulting camera move run.
        shadowOf(locationManager).simulateLocation(here);
        idle();
        RideSetupFragment setup = (RideSetupFragment) main.getSupportFragmentManager()
                .findFragmentById(R.id.fl_main_ride_container);
        // The camera target must match the simulated fix to within 1e-6 degrees.
        LatLng target = RideSetupFragment.getGoogleMap(setup).getCameraPosition().target;
        assertEquals(37.7936, target.latitude, 1e-6);
        assertEquals(-122.3958, target.longitude, 1e-6);
    }
}
