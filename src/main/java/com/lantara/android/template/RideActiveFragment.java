/*
 * Android fragment for a ride with an accepted driver: a status banner, driver and vehicle
 * details, a map with pickup, driver and rider positions, and menu actions to cancel, chat or
 * dial. Ride data in mRide, held by the base fragment, flows through updateRideDetails into the
 * views and through updateLatLngs into the markers and camera, while updateLocation supplies the
 * rider's own position. Map work waits for onMapReady, because getMapAsync in onViewCreated hands
 * the map over later, and the camera only moves while the fragment is visible. One CountDownTimer
 * field is shared by a poll timer and an auto-refresh timer, each tracked by its own flag, and
 * onPause cancels whichever runs and clears both flags.
 */
package com.lantara.android.template;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantara.android.sdk.model.AcceptedDriver;
import com.lantara.android.sdk.model.Chat;
import com.lantara.android.sdk.model.DriveSession;
import com.lantara.android.sdk.model.Ride;
import com.lantara.android.sdk.model.Vehicle;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.DateTimeUtils;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.LocationUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.widget.CircleImageView;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import java.util.Date;

import unnamed.CancelRideCallback;
import unnamed.CancelRideClickListener;
import unnamed.RideActiveAutoRefreshTimer;
import unnamed.RideActiveLayoutListener;
import unnamed.RideActivePollTimer;

public class RideActiveFragment extends BaseRideFragment implements OnMapReadyCallback {

    private TextView statusText;
    private TextView firstNameText;
    private TextView lastNameText;
    private TextView ymmText;
    private TextView licenseText;
    private CircleImageView profileImage;

    /**
     * Taken from the accepted driver by updateRideDetails and kept after that, so dialDriver can
     * use the last known phone number even when a later ride update carries no driver.
     */
    private DriveSession driver;
    private GoogleMap googleMap;
    private LatLng startLatLng;
    private LatLng driverLatLng;
    /**
     * The rider's own position, set only through updateLocation. updateLatLngs never touches it,
     * so it survives ride refreshes.
     */
    private LatLng riderLatLng;
    private Marker pickupMarker;
    private Marker driverMarker;

    /**
     * At most one of these flags is true at a time, and whichever is true says what countDownTimer
     * currently holds. countDownTimer is only read when one of them is set.
     */
    private boolean pollTimerRunning = false;
    private boolean autoRefreshRunning = false;
    private CountDownTimer countDownTimer;

    private ProgressDialog progressDialog;
    private Chat chat;

    private MenuItem chatMenuItem;
    private MenuItem cancelMenuItem;

    public RideActiveFragment() {

    }

    /**
     * These static methods take the fragment as an argument and expose its private session check,
     * progress dialog, banner and map to code outside the class.
     */
    public static void validateSession(RideActiveFragment rideConfirmedActiveFragment) {
        rideConfirmedActiveFragment.showProgressAndValidate();
    }

    public static ProgressDialog getProgressDialog(RideActiveFragment rideConfirmedActiveFragment) {
        return rideConfirmedActiveFragment.progressDialog;
    }

    public static TextView getStatusText(RideActiveFragment fragment) {
        return fragment.statusText;
    }

    public static GoogleMap getGoogleMap(RideActiveFragment fragment) {
        return fragment.googleMap;
    }

    /**
     * A null location is ignored. Otherwise the rider point joins the driver and pickup points in
     * the next camera fit, or becomes the follow target while the ride is in progress.
     */
    public void updateLocation(Location location) {
        if(location != null) {
            riderLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            updateMapCamera();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the fragment's onCreateOptionsMenu and onPrepareOptionsMenu are not
        // invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Each matching item runs its action. The superclass result is returned in every case, so
        // the item is not reported as consumed here.
        int id = item.getItemId();

        if (id == R.id.action_ride_confirmed_cancel) {
            showCancelDialog();
        } else if (id == R.id.action_ride_confirmed_chat) {
            openChat();
        } else if (id == R.id.action_ride_confirmed_call) {
            dialDriver();
        }

        return super.onOptionsItemSelected(item);
    }

    private void showCancelDialog()
    {
        if(getActivity() != null) {
            // The negative button has no listener, so it only closes the dialog. The cancellation
            // itself starts in CancelRideClickListener.
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.cancel_ride) + getString(R.string.symbol_question))
                    .setMessage(getString(R.string.cancel_inactive_ride_message))
                    .setPositiveButton(getString(R.string.cancel_ride), new CancelRideClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void showProgressAndValidate()
    {
        if(getActivity() != null) {
            // The dialog is stored in the field before it is shown and passed on, so
            // getProgressDialog returns this same instance while validation is running.
            progressDialog = DialogUtils.BuildProgressDialog(getActivity());
            progressDialog.show();
            SessionUtils.validateSession(getActivity(), progressDialog, new CancelRideCallback(this));
        }
    }

    private void openChat()
    {
        // The unread count is cleared locally before the chat opens. Invalidating the menu makes
        // onPrepareOptionsMenu switch the icon back to the plain bubble.
        if(chat != null && chat.getRiderChatUnread() > 0)
        {
            chat.setRiderChatUnread(0);
            getActivity().supportInvalidateOptionsMenu();
        }
        startActivity(ChatActivity.newIntent(getActivity(), mRide));
    }

    private void dialDriver()
    {
        // Nothing happens without a phone number or an attached activity.
        if(driver == null || driver.getPhone() == null || getActivity() == null) return;

        String phone = driver.getPhone();
        String phoneFormatted = driver.getPhoneFormatted();

        Intent i = new Intent(Intent.ACTION_DIAL);
        i.setData(Uri.parse("tel:" + phone));

        // If no app can handle ACTION_DIAL, the number is shown in a dialog instead. The driver's
        // preformatted number is used when it is non-empty; otherwise the raw number goes through
        // PhoneNumberUtils.formatNumber.
        if(i.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivity(i);
        } else {
            DialogUtils.ShowSimpleDialog(getActivity(),
                    getString(R.string.error_telephone_message), (TextUtils.isEmpty(phoneFormatted)) ? PhoneNumberUtils.formatNumber(phone) : phoneFormatted);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_ride_confirmed, menu);

        // Both items are cached here because onPrepareOptionsMenu changes them, so it depends on
        // this method having run first.
        chatMenuItem = menu.findItem(R.id.action_ride_confirmed_chat);
        cancelMenuItem = menu.findItem(R.id.action_ride_confirmed_cancel);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {

        // Cancel should be available for scheduled rides.
        // It should be invisible once the ride has started.
        if (mRide != null) {
            // Once the status is Completed or InProgress, cancel is both hidden and disabled. No
            // branch here makes it visible again.
            String rideStatus = mRide.getStatus();
            if (rideStatus.equals(Ride.RideStatus.Completed.getValue())
                    || rideStatus.equals(Ride.RideStatus.InProgress.getValue())) {
                cancelMenuItem.setVisible(false);
                cancelMenuItem.setEnabled(false);
            }
        }

        // Update the icon if driver messages are waiting or not.

        if(chat != null && chat.getRiderChatUnread() > 0) {
            chatMenuItem.setIcon(R.drawable.ic_action_chat_unread);
        } else {
            chatMenuItem.setIcon(R.drawable.ic_chat_bubble_white_24dp);
        }

        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ride_confirmed_active, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        profileImage = (CircleImageView) view.findViewById(R.id.iv_ride_confirmed_profile);
        firstNameText = (TextView) view.findViewById(R.id.tv_ride_confirmed_first_name);
        lastNameText = (TextView) view.findViewById(R.id.tv_ride_confirmed_last_name);
        ymmText = (TextView) view.findViewById(R.id.tv_ride_confirmed_ymm);
        licenseText = (TextView) view.findViewById(R.id.tv_ride_confirmed_license);
        statusText = (TextView) view.findViewById(R.id.tv_ride_confirmed_active_status);

        // The map arrives later through onMapReady. The ride details are filled in right away from
        // mRide, so the text views do not wait for the map.
        SupportMapFragment mapFragment =
                (SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.f_ride_confirmed_active_map);
        mapFragment.getMapAsync(this);

        updateRideDetails();
    }

    @Override
    public void updateRideViews() {
        // Skipped while the fragment is not visible. onViewCreated calls updateRideDetails
        // directly, so the views are still filled once they exist.
        if (isVisible()) {
            updateRideDetails();
        }
    }

    @Override
    public void updateRideActions() {

    }

    void updateRideDetails()
    {
        if (mRide == null) return;

        String rideStatus = mRide.getStatus();
        // InProgress and Arrived both use the client_secondary banner. The text is only rewritten
        // when it differs from what is already shown.
        if (rideStatus != null && (rideStatus.equals(Ride.RideStatus.InProgress.getValue()) || rideStatus.equals(Ride.RideStatus.Arrived.getValue()))) {

            if (statusText.getVisibility() != View.VISIBLE) {
                statusText.setVisibility(View.VISIBLE);
            }

            statusText.setBackgroundColor(getResources().getColor(R.color.client_secondary));

            if (rideStatus.equals(Ride.RideStatus.InProgress.getValue())) {
                if (!statusText.getText().toString().contentEquals(getString(R.string.ride_in_progress))) {
                    statusText.setText(getString(R.string.ride_in_progress));
                }
            } else {
                if (!statusText.getText().toString().contentEquals(getString(R.string.driver_has_arrived))) {
                    statusText.setText(getString(R.string.driver_has_arrived));
                }
            }
        } else if (!autoRefreshRunning) {
            // The poll timer's own refreshes come here, so the banner and the switch to the
            // auto refresh follow the time while it runs.
            scheduleArrivalCountdown();
        }

        // Each driver and vehicle field is overwritten only when the new value is non-null, so a
        // partial update leaves earlier values on screen.
        if (mRide.getAcceptedDriver() != null) {

            AcceptedDriver acceptedDriver = mRide.getAcceptedDriver();

            // The chat is refreshed on every update and the menu is invalidated, so the unread
            // icon follows the server's count.
            chat = acceptedDriver.getChat();
            getActivity().supportInvalidateOptionsMenu();

            if (acceptedDriver.getDriver() != null) {
                driver = acceptedDriver.getDriver();

                if (driver.getFirstName() != null) {
                    firstNameText.setText(driver.getFirstName());
                }

                if (driver.getLastName() != null) {
                    lastNameText.setText(driver.getLastName());
                }

                if (!TextUtils.isEmpty(driver.getPhoto())) {
                    Picasso.with(getActivity())
                            .load(driver.getPhoto())
                            .placeholder(R.drawable.ic_profile_big)
                            .error(R.drawable.ic_profile_big)
                            .into(profileImage);
                }

                if (driver.getCar() != null) {
                    Vehicle vehicle = driver.getCar();

                    // The year, make and model are shown only when all three are present, joined
                    // by single spaces, for example year 2016 with make A and model B gives "2016
                    // A B".
                    if (vehicle.getYear() != null && vehicle.getMake() != null && vehicle.getModel() != null) {
                        String ymm = String.format("%s %s %s", vehicle.getYear(), vehicle.getMake(), vehicle.getModel());
                        ymmText.setText(ymm);
                    }

                    if (vehicle.getLicensePlate() != null) {
                        licenseText.setText(vehicle.getLicensePlate());
                    }
                }
            }
        }
    }

    private void updateLatLngs()
    {
        // The pickup point is recomputed from the ride each time. The driver point changes only
        // while a driver is present, otherwise it keeps its last value.
        startLatLng = LocationUtils.getLatLngFromList(mRide.getStartLoc());

        if (mRide.getAcceptedDriver() != null && mRide.getAcceptedDriver().getDriver() != null) {
            driverLatLng = LocationUtils.getLatLngFromList(mRide.getAcceptedDriver().getDriver().getCurrentLoc());
        }
    }

    private void updateStartMarker()
    {
        if (googleMap == null || startLatLng == null) return;

        // On the first call the start drawable is rendered into a square ARGB_8888 bitmap sized by
        // its intrinsic height and added as a new marker. Later calls only move that marker.
        if (pickupMarker == null) {
            Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_marker_start_48dp);
            int size = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, size, size);

            Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.draw(canvas);

            pickupMarker = googleMap.addMarker(new MarkerOptions()
                    .position(startLatLng)
                    .title(getString(R.string.pickup_location))
                    .icon(BitmapDescriptorFactory.fromBitmap(bitmap)));
        } else {
            pickupMarker.setPosition(startLatLng);
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        this.googleMap = googleMap;
        this.googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        // The my-location layer is turned on only when fine location is granted; onResume and
        // onPause repeat this check.
        if(getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            this.googleMap.setMyLocationEnabled(true);
        }

        // With gestures and the location button disabled, the user cannot move the camera. Only
        // updateMapCamera positions it.
        this.googleMap.getUiSettings().setAllGesturesEnabled(false);
        this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);

        statusText.getViewTreeObserver().addOnGlobalLayoutListener(
                new RideActiveLayoutListener(this));

        // This covers the case where ride data or a rider location arrived before the map was
        // ready.
        updateMapCamera();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(googleMap != null && getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(true);
        }
    }

    private void updateMapCamera()
    {
        // Needs the ride, the map and a visible fragment. Calls made earlier are not queued, but
        // onMapReady and later updates call this again.
        if(mRide == null || googleMap == null || !isVisible()) {
            return;
        }

        updateLatLngs();

        // Before the ride starts, the camera fits every known point among rider, driver and
        // pickup. Once the ride is in progress, it follows a single point.
        if (!mRide.getStatus().equals(Ride.RideStatus.InProgress.getValue())) {
            LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();

            if(riderLatLng != null)
            {
                boundsBuilder.include(riderLatLng);
            }

            if (driverLatLng != null) {
                boundsBuilder.include(driverLatLng);
                updateDriverMarker();
            }

            if (startLatLng != null) {
                boundsBuilder.include(startLatLng);
                updateStartMarker();
            }

            // The bounds are built only when at least one point was added, because
            // LatLngBounds.Builder.build throws when it has no points. The padding of 100 dp is
            // converted to pixels, for example 200 px at density 2.0.
            if(riderLatLng != null || driverLatLng != null || startLatLng != null) {
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
                googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
            }

        } else {

            // Once the ride is in progress the pickup marker is taken off the map. The camera
            // centres at zoom 16 on the rider if known, otherwise on the driver.
            if (pickupMarker != null) {
                pickupMarker.remove();
            }

            updateDriverMarker();

            if(riderLatLng != null)
            {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(riderLatLng, 16f));
            } else if(driverLatLng != null)
            {
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(driverLatLng, 16f));
            }
        }
    }

    private void updateDriverMarker()
    {
        // Works like updateStartMarker: the first call with a known driver point adds the marker
        // from a resource icon, and later calls move it.
        if (googleMap == null || driverLatLng == null) return;

        if (driverMarker == null) {
            driverMarker = googleMap.addMarker(new MarkerOptions()
                    .position(driverLatLng)
                    .title(getString(R.string.driver_location))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_marker_driver)));

        } else {
            driverMarker.setPosition(driverLatLng);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Both timer kinds share countDownTimer, so a single cancel stops whichever one runs.
        // Clearing both flags lets the next ride update start a new timer through
        // scheduleArrivalCountdown.
        if (pollTimerRunning || autoRefreshRunning) {
            countDownTimer.cancel();
            pollTimerRunning = false;
            autoRefreshRunning = false;
        }

        if(googleMap != null && getActivity() != null && ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            googleMap.setMyLocationEnabled(false);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels the queued Volley requests tagged with this fragment, so no responses for this
        // screen are handled after it stops.
        if (VolleyHelper.getInstance(getActivity()).getRequestQueue() != null) {
            VolleyHelper.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        }
    }

    private void scheduleArrivalCountdown() {

        // Without a scheduled time nothing is shown and no timer starts.
        if (mRide.getScheduledTime() == null) return;

        Date scheduledTimeUTC = DateTimeUtils.convertDate(mRide.getScheduledTime());

        // The scheduled time is converted without an offset, and the difference from now is in
        // milliseconds. It becomes negative once the time has passed, which still falls into the
        // under-a-minute branch.
        long timeLeft =
                scheduledTimeUTC.getTime() - System.currentTimeMillis();

        // The thresholds are 3,600,000 ms (one hour), 120,000 ms (two minutes) and 60,000 ms (one
        // minute). For example, 90,000 ms left shows the arriving-soon text but starts no auto
        // refresh yet. Between one hour and two minutes nothing is changed, and a running poll
        // timer keeps going.
        if (timeLeft < (1000 * 60 * 60)) {
            if (timeLeft < (1000 * 60 * 2)) {
                if (!statusText.getText().toString().contentEquals(getString(R.string.driver_arriving_soon))) {
                    statusText.setText(getString(R.string.driver_arriving_soon));
                    statusText.setBackgroundColor(getResources().getColor(R.color.client_secondary));
                }
            }

            // Within the last minute before pickup,
            // we start auto-refreshing every 5 seconds
            // in case the status changed.
            if (timeLeft < (1000 * 60) && !autoRefreshRunning) {

                // The poll timer is stopped before the shared field is replaced, so no poll timer
                // keeps running unreferenced next to the auto refresh.
                if (pollTimerRunning) {
                    pollTimerRunning = false;
                    countDownTimer.cancel();
                }

                countDownTimer = new RideActiveAutoRefreshTimer(this, 5 * 1000, 1 * 1000);
                autoRefreshRunning = true;
                countDownTimer.start();
            }
        } else {
            if (getActivity() != null) {

                // For the banner, the scheduled time is shifted by the ride's start offset, given
                // in minutes and converted to milliseconds, and shown with the ride's time zone
                // name in parentheses.
                Date scheduledTimeLocal
                        = DateTimeUtils.convertDate(mRide.getScheduledTime(), DateTimeUtils.minutesToMilliseconds(mRide.getStartTimeUTCOffset()));

                String scheduledTimeString = String.format("%s: %s %s (%s)",
                        getString(R.string.driver_confirmed_for),
                        DateTimeUtils.formatShortDate(getActivity(), scheduledTimeLocal),
                        DateTimeUtils.formatTime(getActivity(), scheduledTimeLocal),
                        mRide.getStartTimeZone());

                if (!statusText.getText().toString().contentEquals(scheduledTimeString)) {

                    statusText.setText(scheduledTimeString);
                    statusText.setBackgroundColor(getResources().getColor(R.color.lantara_green));
                }

                // The poll timer is created only once, while none is running. It is built with 10
                // * 1000 and 1 * 1000 ms, and later calls while it runs only refresh the banner
                // text.
                if (!pollTimerRunning) {
                    countDownTimer = new RideActivePollTimer(this, 10 * 1000, 1 * 1000);
                    pollTimerRunning = true;
                    countDownTimer.start();
                }
            }
        }
    }
}
