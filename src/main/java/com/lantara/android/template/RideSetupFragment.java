/*
 * Runs the rider's ride-setup screen. A draggable map picks the pickup, a places screen picks the
 * pickup or destination, and a bottom sheet holds the service-level list, the date and time,
 * service-specific input fields, a fare estimate and the schedule button. Map drags
 * reverse-geocode the map centre into the pickup text; confirming the pickup loads service levels
 * for it, selecting a level builds its input fields, and once both ends are known a quote is
 * requested. A PeriodicUpdateRunnable is posted on a handler while the fragment is resumed, and
 * updateLocations fetches nearby drivers when at least 8 seconds have passed since the stored
 * request time, keeps one marker per driver id and downloads directions to the first listed driver
 * for an ETA label. Server and task responses arrive in listener classes that reach this
 * fragment's private state through the static accessors, and the host activity must implement
 * Callbacks.
 */
package com.lantara.android.template;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.InputField;
import com.lantara.android.sdk.model.Quote;
import com.lantara.android.sdk.model.RideExtras;
import com.lantara.android.sdk.model.ServiceLevel;
import com.lantara.android.sdk.model.temp.DriveSessionNoCarCompany;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.sdk.model.temp.TempRide;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.DateTimeUtils;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.LocationUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.TextUtils;
import com.lantara.android.template.async.MapsDownloadTask;
import com.lantara.android.template.fields.AirportCheckbox;
import com.lantara.android.template.fields.CheckboxField;
import com.lantara.android.template.fields.CouponField;
import com.lantara.android.template.fields.FieldFactory;
import com.lantara.android.template.fields.IField;
import com.lantara.android.template.fields.PickerField;
import com.lantara.android.template.fields.StepperField;
import com.lantara.android.template.fields.TextField;
import com.lantara.android.template.model.RecentPlace;
import com.lantara.android.template.utils.AnimationUtils;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.gson.Gson;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import unnamed.NoOpRideCreatedCallback;
import unnamed.TimeSetListener;
import unnamed.RideSetupDialogClickListener;
import unnamed.RideCreatedResponseListener;
import unnamed.RideCreatedErrorListener;
import unnamed.QuoteResponseListener;
import unnamed.QuoteErrorListener;
import unnamed.NearbyDriversResponseListener;
import unnamed.NearbyDriversErrorListener;
import unnamed.RideDirectionsListener;
import unnamed.DateSetListener;
import unnamed.KeyboardDismissClickListener;
import unnamed.ServiceLevelClickListener;
import unnamed.BottomSheetStateListener;
import unnamed.PeriodicUpdateRunnable;
import unnamed.ServiceLevelsResponseListener;
import unnamed.ServiceLevelsErrorListener;
import unnamed.MapLayoutListener;

public class RideSetupFragment extends Fragment implements View.OnClickListener, View.OnFocusChangeListener, CustomMapView.IMapDragListener, OnMapReadyCallback {

    /**
     * Intent extra set to true on the sign-in intent that createRide starts when no account is
     * active.
     */
    public static final String EXTRA_AUTH_CREATE_RIDE = "auth_create_ride";
    /**
     * Request code for that sign-in launch; the activity starts it, so the result is delivered to
     * the activity rather than to this fragment.
     */
    public static final int REQUEST_AUTH_CREATE_RIDE = 1001;

    // use a no-op implementation as default to prevent null pointer exceptions
    private static Callbacks defaultCallbacks = new NoOpRideCreatedCallback();

    /**
     * Replaced by the host activity in onAttach; listener classes read it through getCallbacks.
     */
    private Callbacks callbacks = defaultCallbacks;

    /**
     * Chosen pickup moment. resetForm sets it to the current time, setDate builds it from the
     * picked date, and setTime adds the hour and minute. Every quote and created ride is sent with
     * it.
     */
    protected Calendar cTime;

    /**
     * Created in createRide just before the create-ride request is queued; listeners reach it
     * through getProgressDialog.
     */
    private ProgressDialog progressDialog;
    private CardView pickupContainer;
    private Button setPickupButton;
    /**
     * Address text sent with quotes and rides. It is set from the pickup text on confirm, from a
     * picked place, or from saved state.
     */
    private String pickupAddress = "";
    private String dropoffAddress = "";
    /**
     * Seconds to the nearest driver as last parsed by drawNearestDriver; showEstimatedPickupTime
     * turns it into minutes.
     */
    private int etaSeconds = 0;
    private int selectedIndex = -1;
    /**
     * True while updateNearbyDrivers runs; updateLocations fetches nothing while it is set.
     */
    private boolean updatingDrivers = false;
    /**
     * While true, the next focus change is swallowed instead of being turned into a click; see
     * onFocusChange.
     */
    private boolean ignoreFocusClick = true;
    private boolean dropoffSet = false;
    private boolean serviceOptional = false;
    /**
     * Starts true, so the first drag report after creation is not reverse-geocoded. setData sets
     * it again before moving the camera.
     */
    private boolean ignoreNextMapDrag = true;
    /**
     * Only the first update that has drivers fits the camera around a driver.
     */
    private boolean firstDriversLoad = true;
    /**
     * Set while a ReverseGeocodeTask runs so that only one lookup is in flight; showAddress clears
     * it.
     */
    private boolean isGeocoding = false;
    private boolean autoLocate = true;
    /**
     * Set when the user asks for an estimate. updateQuote clears it and, if it was set, opens the
     * quote dialog.
     */
    private boolean quoteRequested = false;
    /**
     * Set by getNearbyDrivers and cleared only through setFetchingDrivers, so another drivers
     * request waits until a listener resets it.
     */
    private boolean requestingDrivers;
    /**
     * Tracks whether pollRunnable is posted, so onResume and onPause each start or stop it only
     * once.
     */
    private boolean locationPollingActive = false;
    /**
     * Once true, updateLocation stops recentring the map on each new location; the first drivers
     * fit also sets it.
     */
    private boolean cameraCentered = false;

    /* layout additions */
    protected DrawerLayout dlDrawers;
    private TextView pickupValueView;
    private TextView pickupDefaultView;
    private TextView dropoffView;
    private TextView dateTimeView;
    private TextView driverDurationView;
    private TextView estimateView;
    private ProgressBar pickupProgressBar;
    private ImageView pickupLocationIcon;
    private ImageView serviceExpandIcon;
    protected RelativeLayout rlRightDrawer;
    protected RelativeLayout rlChooseServiceContainer;
    private FrameLayout serviceListContainer;
    private LinearLayout footerContainer;
    private LinearLayout rideExtrasLayout;
    private RecyclerView serviceListView;
    private NestedScrollView rideDetailsScroll;
    private TextView serviceNameView;
    private TextView noServiceView;
    private BottomSheetBehavior bottomSheetBehavior;
    /* end new */

    private GoogleMap googleMap;
    private CustomMapView mapView;
    /**
     * Last location passed to updateLocation, which after a drag is the map centre. A quote needs
     * either this or mStartLoc.
     */
    public LatLng mLatLng;
    /**
     * Current map centre, taken from drags or from a picked pickup place; nearby drivers are
     * requested around it.
     */
    protected LatLng mMapLoc;
    /**
     * Confirmed pickup. It is set from mMapLoc on confirm, from a picked place or from saved
     * state, and resetForm clears it.
     */
    protected LatLng mStartLoc;
    /**
     * Destination from the places screen or from saved state; null means none has been chosen.
     */
    protected LatLng mEndLoc;

    /**
     * Tells which end the picker was opened for: 0 for pickup, 1 for dropoff. placesResult and
     * setData read it, and the initial 3 matches neither branch.
     */
    protected int placeType = 3;

    private Handler handler;
    private Runnable pollRunnable;
    /**
     * Map markers keyed by driver id; syncDriverMarkers keeps them in step with nearbyDrivers.
     */
    private HashMap<String, Marker> driverMarkers = new HashMap<>();

    /**
     * Filled through setNearbyDrivers. syncDriverMarkers drops entries whose location is null, so
     * the list can shrink during an update.
     */
    private List<DriveSessionNoCarCompany> nearbyDrivers;
    private List<ServiceLevel> serviceLevels = new ArrayList<>();
    private ServiceLevel selectedServiceLevel;
    private ServiceLevelAdapter serviceLevelAdapter;

    private TempRide tempRide;
    /**
     * Holds one entry per view in rideExtrasLayout, in the same order; buildInputFields clears
     * both together.
     */
    private ArrayList<IField> fields = new ArrayList<>();
    private FieldFactory fieldFactory;
    private Quote quote;

    private DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(this);

    private TimePickerDialog.OnTimeSetListener timeSetListener = new TimeSetListener(this);

    /**
     * Shared by every marker animation in moveDriverMarker.
     */
    private LatLngInterpolator.LinearFixed latLngInterpolator = new LatLngInterpolator.LinearFixed();

    // Accessors for the listener classes in package unnamed
    public static ProgressDialog getProgressDialog(RideSetupFragment fragment) {
        return fragment.progressDialog;
    }

    public static BottomSheetBehavior getBottomSheet(RideSetupFragment fragment) {
        return fragment.bottomSheetBehavior;
    }

    public static Callbacks getCallbacks(RideSetupFragment fragment) {
        return fragment.callbacks;
    }

    public static void setNearbyDrivers(RideSetupFragment fragment, List<DriveSessionNoCarCompany> drivers) {
        // The list is stored as given; updateNearbyDrivers later removes entries from this same
        // object.
        fragment.nearbyDrivers = drivers;
    }

    public static void setFetchingDrivers(RideSetupFragment fragment, boolean fetching) {
        // Clearing the flag through this accessor is the only way getNearbyDrivers can send
        // another request.
        fragment.requestingDrivers = fetching;
    }

    public static void checkNearbyDrivers(RideSetupFragment fragment) {
        // Runs the throttled drivers check in updateLocations, which sends nothing while an update
        // is running or the 8-second gap has not passed.
        fragment.updateLocations();
    }

    public static Handler getHandler(RideSetupFragment fragment) {
        return fragment.handler;
    }

    public static void hideFooter(RideSetupFragment fragment) {
        // Hides the footer and then clears the whole form through resetForm.
        fragment.hideFooterAndReset();
    }

    /**
     * Keeps the levels (a single one is picked by showServiceLevels) and fills the list with them.
     */
    public static void updateServiceLevels(RideSetupFragment fragment, List<ServiceLevel> levels) {
        fragment.serviceLevels = levels;
        fragment.updateServiceLevelAdapter(levels);
    }

    public static void showFooter(RideSetupFragment fragment) {
        // Collapses the bottom sheet to its peek height and shows the footer.
        fragment.showFooter();
    }

    public static void collapseDetails(RideSetupFragment fragment) {
        // Shows the service list again, hides the ride details and re-arms the focus-click guard.
        fragment.resetServiceList();
    }

    public static void showServiceLevels(RideSetupFragment fragment, List<ServiceLevel> levels) {
        // Visibility follows the argument, but auto-selection reads the stored serviceLevels, so
        // updateServiceLevels should run first.
        fragment.updateServiceListVisibility(levels);
    }

    public static void selectServiceLevel(RideSetupFragment fragment, ServiceLevel level) {
        // Selecting a level rebuilds the input fields and may request a quote.
        fragment.selectServiceLevel(level);
    }

    public static void showDatePicker(RideSetupFragment fragment) {
        // A service level must already be selected, because showDatePicker reads its preschedule
        // interval.
        fragment.showDatePicker();
    }

    public static CardView getPickupContainer(RideSetupFragment fragment) {
        return fragment.pickupContainer;
    }

    public static GoogleMap getGoogleMap(RideSetupFragment fragment) {
        return fragment.googleMap;
    }

    public static void moveMapTo(RideSetupFragment fragment, LatLng latLng, boolean animate) {
        // Recentres at zoom 16; a null position or a map that is not ready yet leaves the camera
        // as it is.
        fragment.centerMap(latLng, animate);
    }

     /*
     *
     * Public method implementations
     *
     ****************************************/

    @Override
    public void onMapDragged(LatLng latLng) {
        mMapLoc = latLng;
        // A Location is built only so that updateLocation and the reverse geocoder receive the map
        // centre in that type.
        Location targetLocation = new Location("");//provider name is unnecessary
        targetLocation.setLatitude(latLng.latitude);
        targetLocation.setLongitude(latLng.longitude);

        // While the flag is set, one drag report is consumed without geocoding. The map centre
        // above is still stored either way.
        if (!ignoreNextMapDrag) {
            updateLocation(targetLocation, true); // flag that we're dragging the map
        }
        else
        {
            ignoreNextMapDrag = false;
        }
    }

    public void onRideExtraDetailsSaved(TempRide updatedRide) {
        tempRide = updatedRide;
    }

    /*
    *
    * Public click handlers
    *
    ****************************************/

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The pickup card and the dropoff field first set
        // placeType, which placesResult later reads to decide which end the picked place fills.
        int i = v.getId();
        if (i == R.id.cv_ride_setup_pickup_container) {
            placeType = 0;
            openPlacePicker(placeType);
        } else if (i == R.id.b_ride_setup_pickup_set) {
            confirmPickup();
        } else if (i == R.id.tv_ride_setup_driver_duration) {
            showEstimatedPickupTime();
        } else if (i == R.id.rl_ride_service_container) {
            toggleServiceList();
        } else if (i == R.id.tv_ride_setup_defaults_pickup) {
            // Tapping the pickup summary hides the whole bottom sheet and returns the user to the
            // map.
            bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        } else if (i == R.id.tv_ride_setup_defaults_dropoff) {
            placeType = 1;
            openPlacePicker(placeType);
        } else if (i == R.id.tv_ride_setup_date_time) {
            showDatePicker();
        } else if (i == R.id.ride_service_footer_extra_details) {
            showTempRideDetails();
        } else if (i == R.id.ride_service_footer_linearlayout_estimate) {
            requestEstimate();
        } else if (i == R.id.ride_service_footer_button_schedule) {
            checkRideValues();
        }
    }

    /*
    *
    * Public click helper methods
    *
    ****************************************/

    private void hideFooterAndReset() {
        // The footer is hidden before the form is reset, so the estimate and schedule controls
        // disappear along with the cleared values.
        footerContainer.setVisibility(View.GONE);
        resetForm();
    }

    /**
     * Takes the map centre as the pickup only when the pickup text is non-empty and a map centre
     * exists, then loads service levels for it with checkState false.
     */
    private void confirmPickup() {
        if(pickupValueView.length() > 0)
        {
            if(mMapLoc != null)
            {
                mStartLoc = mMapLoc;
                pickupAddress = pickupValueView.getText().toString();
                pickupDefaultView.setText(pickupAddress);
                // getServicesForGroup checks mStartLoc, so the assignment above must come first.
                getServicesForGroup(false);
            } else {
                Toast.makeText(getActivity(), getString(R.string.map_location_error), Toast.LENGTH_SHORT).show();
            }
        } else {
            DialogUtils.ShowSimpleDialog(getActivity(), getString(R.string.pickup_not_set),
                    getString(R.string.pickup_not_set_text));
        }
    }

    /**
     * A negative preschedule interval means on-demand only and shows a dialog. Zero allows any
     * date from today. A positive value moves the earliest date forward by that many seconds; for
     * example, 86400 at 23:00 makes tomorrow the first day that can be picked.
     */
    private void showDatePicker() {
        if (selectedServiceLevel.getPrescheduleInterval() < 0) {
            DialogUtils.ShowSimpleDialog(getActivity(), getString(R.string.book_on_demand),
                    getString(R.string.book_on_demand_message));
        } else if (getActivity() != null && isResumed()) {
            // preset values to now
            Calendar now = Calendar.getInstance();

            if (selectedServiceLevel.getPrescheduleInterval() > 0) {
                // use prescheduled interval time to set min date/time
                now.add(Calendar.SECOND, selectedServiceLevel.getPrescheduleInterval());
            }

            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DATE);

            // Launch Date Picker Dialog
            DatePickerDialog dpd = new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
            // setMinDate blocks earlier days. The chosen date comes back through dateSetListener,
            // which was built with this fragment.
            dpd.getDatePicker().setMinDate(now.getTimeInMillis());
            dpd.show();
        }
    }

    private void showQuoteDialog() {
        if (quote != null && selectedServiceLevel != null) {
            // The quote dialog shows return details only when tempRide carries a return time.
            boolean showReturn = tempRide.getReturnTime() != null;
            QuoteDialog dialog = QuoteDialog.newInstance(quote, showReturn);
            dialog.show(getActivity().getSupportFragmentManager(), "quoteDialog");
        }
    }

    private void showEstimatedPickupTime() {
        String title = getString(R.string.estimated_pickup_time_title);
        String message = String.format("%s %s %s", getString(R.string.the_closest_driver_is),
                getETAString(etaSeconds), getString(R.string.away));
        DialogUtils.ShowSimpleDialog(getActivity(), title, message);
    }

    /**
     * Converts to minutes by truncating, and shows anything up to 120 seconds as 1 minute: 90
     * gives 1, 121 gives 2, 179 gives 2 and 300 gives 5. The plural resource then picks the
     * wording for that count.
     */
    private String getETAString(int seconds)
    {
        int minutes = 1;
        if (seconds > 120)
        {
            minutes = seconds / 60;
        }

        return getResources().getQuantityString(R.plurals.numMinutes, minutes, minutes);
    }

    private void toggleServiceList()
    {
        // isShown is also false when an ancestor is hidden, and in that case a tap shows the list.
        if(serviceListContainer.isShown())
        {
            hideServiceList();
        } else {
            showServiceList();
        }
    }

    private void hideServiceList()
    {
        // The list and the ride details share one area, so showing one hides the other and the
        // arrow icon flips with them.
        serviceListContainer.setVisibility(View.INVISIBLE);
        serviceExpandIcon.setImageResource(R.drawable.ic_expand_more_white_24dp);
        rideDetailsScroll.setVisibility(View.VISIBLE);
    }

    private void showServiceList()
    {
        rideDetailsScroll.setVisibility(View.GONE);
        serviceListContainer.setVisibility(View.VISIBLE);
        serviceExpandIcon.setImageResource(R.drawable.ic_expand_less_white_24dp);
    }

    private void openPlacePicker(int placeType)
    {
        // The int placeType extra tells PlacesActivity which end is being chosen.
        Intent placesIntent = new Intent(getActivity(), PlacesActivity.class);
        placesIntent.putExtra("placeType", placeType);
        // The activity starts the picker, so the result reaches the activity with REQUEST_PLACE.
        // placesResult takes a result code and intent of that form.
        getActivity().startActivityForResult(placesIntent, MainActivity.REQUEST_PLACE);
    }

    /*
    *
    * Provided Android lifecycle overrides
    *
    ****************************************/

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast makes a host without Callbacks fail at attach, with a message naming the host,
        // rather than when the first ride is created.
        try {
            callbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement Callbacks");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank ride holds the extra details until the details dialog hands back a new one
        // through onRideExtraDetailsSaved.
        tempRide = new TempRide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager attaches it.
        return inflater.inflate(R.layout.fragment_ride_setup, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // One listener instance is given to the factory and used for the coupon fields it builds.
        KeyboardDismissClickListener couponClickListener = new KeyboardDismissClickListener(this);

        fieldFactory = new FieldFactory();
        fieldFactory.setCouponListener(couponClickListener);
        // Most views below are looked up in the activity's layout. Those found through view belong
        // to this fragment's own layout.
        rideExtrasLayout = (LinearLayout) getActivity().findViewById(R.id.layout_ride_extras);

        pickupLocationIcon = (ImageView) view.findViewById(R.id.dr_ride_setup_pickup_location_icon);
        pickupLocationIcon.setImageResource(R.drawable.ic_radio_button_off_24dp);
        pickupLocationIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray_500));
        pickupProgressBar = (ProgressBar) view.findViewById(R.id.dr_ride_setup_pickup_progressbar);
        rlRightDrawer = (RelativeLayout) getActivity().findViewById(R.id.right_drawer);
        pickupValueView = (TextView) view.findViewById(R.id.tv_ride_setup_values_pickup_value);
        pickupDefaultView = (TextView) getActivity().findViewById(R.id.tv_ride_setup_defaults_pickup);
        pickupDefaultView.setOnClickListener(this);
        pickupDefaultView.setOnFocusChangeListener(this);
        dropoffView = (TextView) getActivity().findViewById(R.id.tv_ride_setup_defaults_dropoff);
        dropoffView.setOnClickListener(this);
        dropoffView.setOnFocusChangeListener(this);

        pickupContainer = (CardView) view.findViewById(R.id.cv_ride_setup_pickup_container);
        pickupContainer.setOnClickListener(this);

        rlChooseServiceContainer = (RelativeLayout) getActivity().findViewById(R.id.rl_ride_service_container);
        rlChooseServiceContainer.setOnClickListener(this);
        serviceListContainer = (FrameLayout) getActivity().findViewById(R.id.rl_service_list_container);
        serviceExpandIcon = (ImageView) getActivity().findViewById(R.id.iv_service_expand_collapse);
        setPickupButton = (Button) view.findViewById(R.id.b_ride_setup_pickup_set);
        setPickupButton.setOnClickListener(this);

        serviceNameView = (TextView) getActivity().findViewById(R.id.tv_service_name);
        rideDetailsScroll = (NestedScrollView) getActivity().findViewById(R.id.sv_ride_details);
        noServiceView = (TextView) getActivity().findViewById(R.id.tv_ride_service_none);

        dateTimeView = (TextView) getActivity().findViewById(R.id.tv_ride_setup_date_time);
        dateTimeView.setOnClickListener(this);
        dateTimeView.setOnFocusChangeListener(this);
        driverDurationView = (TextView) view.findViewById(R.id.tv_ride_setup_driver_duration);
        driverDurationView.setOnClickListener(this);

        serviceListView = (RecyclerView) getActivity().findViewById(R.id.ride_service_list_recyclerview);
        // Each row is a fixed-size list item, and the adapter stays the same for the life of the
        // view.
        serviceListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        serviceListView.setHasFixedSize(true);

        // Row taps go to ServiceLevelClickListener, which is built with this fragment and can
        // reach selectServiceLevel through the static accessor.
        serviceLevelAdapter = new ServiceLevelAdapter(getActivity(), new ServiceLevelClickListener(this));

        serviceListView.setAdapter(serviceLevelAdapter);

        // bottom sheet related
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) getActivity().findViewById(R.id.coordinatorLayout);
        View bottomSheet = coordinatorLayout.findViewById(R.id.bottomSheet);
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet);

        // The sheet starts hidden with a precomputed peek height; showFooter later collapses it to
        // that peek.
        int peekHeight = computePeekHeight();
        bottomSheetBehavior.setPeekHeight(peekHeight);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        // Sheet state changes go to BottomSheetStateListener, which is built with this fragment.
        bottomSheetBehavior.setBottomSheetCallback(new BottomSheetStateListener(this));

        mapView = (CustomMapView) view.findViewById(R.id.cmv_ride_setup);
        // MapView needs the lifecycle calls forwarded to it. That starts with onCreate here and
        // continues in onResume, onPause, onDestroy and onLowMemory below.
        mapView.onCreate(savedInstanceState);
        MapsInitializer.initialize(getActivity());
        // Polling starts before the map exists; getNearbyDrivers does nothing until mMapLoc is
        // set.
        buildAndStartPolling();
        // onMapReady is called back once the map is ready to use.
        mapView.getMapAsync(this);

        LinearLayout extraDetails = (LinearLayout) getActivity().findViewById(R.id.ride_service_footer_extra_details);
        extraDetails.setOnClickListener(this);

        LinearLayout estimate = (LinearLayout) getActivity().findViewById(R.id.ride_service_footer_linearlayout_estimate);
        estimate.setOnClickListener(this);

        estimateView = (TextView) getActivity().findViewById(R.id.ride_service_footer_textview_estimate);

        footerContainer = (LinearLayout) getActivity().findViewById(R.id.ride_service_footer_linearlayout_container);

        Button scheduleButton = (Button) getActivity().findViewById(R.id.ride_service_footer_button_schedule);
        scheduleButton.setOnClickListener(this);

        cTime = Calendar.getInstance();

        // resetForm needs every view it touches to be looked up already, so it must stay last. It
        // also replaces cTime and tempRide.
        resetForm();
    }

     /*
    *
    * Internal methods for bottomsheet
    *
    ****************************************/

    private int computePeekHeight() {
        // compute peek based on the available height / density
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        int maxHeight = dm.heightPixels;
        // Example: a 1920-pixel screen at density 3 gives a 960-pixel peek, which is 320 dp and is
        // kept. An 800-pixel screen at density 2 gives 400 pixels, which is 200 dp, so the peek
        // becomes the full 800.
        int peekHeight = maxHeight / 2;
        int dpHeight = (int) (peekHeight / dm.density);
        // check to see if too small, change back to default state
        if (dpHeight <= 300) {
            // If half the screen is 300 dp or less, the sheet peeks at the full height instead.
            peekHeight = maxHeight;
        }

        return peekHeight;
    }

    /*
    *
    * Internal methods for handling ride extras
    *
    ****************************************/

    private void showTempRideDetails() {
        // The dialog starts from the current tempRide, and saved changes come back through
        // onRideExtraDetailsSaved.
        RideExtraDetailsDialog dialog = RideExtraDetailsDialog.newInstance(tempRide);

        // The dialog is added on top of android.R.id.content with a back-stack entry, so Back
        // removes it.
        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        // Add the fragment to the activity, pushing this transaction
        // on to the back stack.
        ft.add(android.R.id.content, dialog).addToBackStack(null).commit();
    }

    /**
     * An estimate needs both a location from updateLocation and a confirmed pickup. quoteRequested
     * makes updateQuote open the quote dialog when the answer arrives.
     */
    private void requestEstimate() {
        if (mLatLng == null) {
            Toast.makeText(getActivity(), getString(R.string.error_location_not_found), Toast.LENGTH_SHORT).show();
        } else if (mStartLoc == null) {
            Toast.makeText(getActivity(), getString(R.string.error_invalid_start_location), Toast.LENGTH_SHORT).show();
        } else {
            quoteRequested = true;
            requestQuote();
        }
    }

    /**
     * Each start creates a fresh handler and runnable. stopPolling removes this same pollRunnable,
     * so the fields must not be replaced in between.
     */
    private void buildAndStartPolling() {
        locationPollingActive = true;
        handler = new Handler();
        pollRunnable = new PeriodicUpdateRunnable(this);
        // A zero delay runs the first check on the next pass of the main message loop.
        handler.postDelayed(pollRunnable, 0);
    }

    /**
     * The last request time is kept in shared preferences, so the 8-second gap also holds across
     * fragment instances. With no stored time, drivers are fetched at once.
     */
    private void updateLocations() {
        if (!updatingDrivers) {
            Date lastTime = getTime();

            if(lastTime != null)
            {
                Calendar c = Calendar.getInstance();
                Date nowTime = c.getTime();

                // Example: a last request at 12:00:00.000 and a current time of 12:00:07.500 give
                // 7500 ms, so nothing is sent. At 12:00:08.000 the gap is 8000 ms and drivers are
                // fetched.
                long diff = nowTime.getTime() - lastTime.getTime();

                // only poll again once 8 seconds have passed since the last request
                if(diff >= 8000)
                {
                    getNearbyDrivers();
                }
            } else {
                getNearbyDrivers();
            }
        }
    }

    private void stopPolling() {
        locationPollingActive = false;
        // The runnable is removed by reference, so it is the same one that buildAndStartPolling
        // posted.
        handler.removeCallbacks(pollRunnable);
    }

    /*
    *
    * Internal methods to store / retrieve events via shared preferences
    *
    ****************************************/


    private void storeTime()
    {
        // getNearbyDrivers writes the time at each request, and getTime reads the same "time" key
        // back.
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        SharedPreferences.Editor editor = sharedPreferences.edit();
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        // Gson turns the Date into a JSON string, and getTime parses it with the same default Gson
        // setup.
        Gson gson = new Gson();
        String timeJson = gson.toJson(now);
        editor.putString("time", timeJson);
        editor.apply(); //calling apply is recommended over commit
    }

    private Date getTime()
    {
        String timeJson = "";
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        timeJson = sharedPreferences.getString("time", "");
        Gson gson = new Gson();
        Date hitDate = null;
        // A missing key returns the empty default, which means no request has been stored yet, and
        // the method gives null.
        if(timeJson.length() > 0)
            hitDate = gson.fromJson(timeJson, Date.class);
        return hitDate;
    }

    /**
     * Queries service levels for the confirmed pickup, sending the access token, the pickup
     * coordinates and whether an account is active. checkState is passed unchanged to the response
     * listener.
     */
    protected void getServicesForGroup(boolean checkState)
    {
        if(mStartLoc != null && getActivity() != null)
        {
            VolleyHelper.getInstance(getActivity()).
                    addToRequestQueue(RequestHelper.getInstance(getActivity()).BuildGetServiceLevelsRequest(SessionUtils.getAccessToken(getActivity()),
                            LocationUtils.createLatLngDoubleArray(mStartLoc.latitude, mStartLoc.longitude),
                            SessionUtils.hasActiveAccount(getActivity()),
                            new ServiceLevelsResponseListener(RideSetupFragment.this, checkState),
                            new ServiceLevelsErrorListener(RideSetupFragment.this)));
        }
        else {
            // With no pickup or no attached activity, a location-unavailable dialog is shown and
            // no request is made.
            DialogUtils.ShowSimpleDialog(getActivity(),
                    getString(R.string.location_unavailable),
                    getString(R.string.location_unavailable_text));
        }
    }

    private void showFooter()
    {
        // Collapsing the sheet to its peek makes the service list visible together with the
        // footer.
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
        footerContainer.setVisibility(View.VISIBLE);
    }

    private void updateServiceLevelAdapter(List<ServiceLevel> payLoad)
    {
        List<ServiceLevel> serviceList = new ArrayList<>();
        // A null is inserted each time the run changes to or from corporate, so
        // [A, Corp1, Corp2, B] becomes [A, null, Corp1, Corp2, null, B].
        boolean inCorporateRun = false;
        // A null or empty payload gives the adapter an empty list, which clears it. As another
        // example, [Corp1, A] becomes [null, Corp1, null, A], because a leading corporate level
        // also opens a run.
        if(payLoad != null && payLoad.size() > 0)
        {
            // a null entry separates corporate service levels from the others
            for (ServiceLevel serviceLevel : payLoad)
            {
                if(serviceLevel.getLevelType() == ServiceLevel.LevelType.Corporate.getValue())
                {
                    if(!inCorporateRun)
                    {
                        serviceList.add(null);
                        inCorporateRun = true;
                    }
                } else {
                    if(inCorporateRun) {
                        serviceList.add(null);
                        inCorporateRun = false;
                    }
                }
                // Every level is added after any separator, so the payload's order is kept.
                serviceList.add(serviceLevel);
            }
        }

        serviceLevelAdapter.updateData(serviceList);
    }

    private void resetServiceList()
    {
        showServiceList();
        rideDetailsScroll.setVisibility(View.GONE);
        // Re-arming the guard means the next focus change is swallowed instead of opening a
        // picker.
        ignoreFocusClick = true;
    }

    private void updateServiceListVisibility(List<ServiceLevel> serviceList)
    {
        // An empty list hides the chooser row and the list, and shows the no-service message
        // instead.
        if(serviceList.size() > 0)
        {
            noServiceView.setVisibility(View.GONE);
            serviceListView.setVisibility(View.VISIBLE);
            rlChooseServiceContainer.setVisibility(View.VISIBLE);
            // With exactly one stored level, it is selected at once and the list is skipped.
            if(serviceLevels.size() == 1)
            {
                selectServiceLevel(serviceLevels.get(0));
            }
        } else {
            rlChooseServiceContainer.setVisibility(View.GONE);
            serviceListView.setVisibility(View.INVISIBLE);
            noServiceView.setVisibility(View.VISIBLE);
        }
    }

    /*
    * Public layout detail interface implementations
    ********************************************/

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Gaining focus becomes a click, so one tap opens the picker. Any event while the guard is
        // set, and any loss of focus, only clears the guard. Example: with the guard set, a focus
        // gain does nothing and clears it; the next focus gain clicks.
        if(hasFocus && !ignoreFocusClick)
            v.performClick();
        else
            ignoreFocusClick = false;
    }

    /*
    *
    * Methods to handle map initialization,
    * update camera
    *
    ****************************************/

    @Override
    public void onMapReady(GoogleMap gm) {
        googleMap = gm;

        googleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);

        if(getActivity() != null)
        {
            // The my-location layer needs the fine location permission; without it, the map works
            // and the layer stays off.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        }

        // CustomMapView sends its drag reports to onMapDragged on this fragment.
        mapView.setCameraChangeListener(this);

        ViewTreeObserver viewTreeObserver = pickupContainer.getViewTreeObserver();

        // MapLayoutListener, built with this fragment, is called on each layout pass of the pickup
        // card's view tree.
        viewTreeObserver.addOnGlobalLayoutListener(new MapLayoutListener(this));
    }

    private void selectServiceLevel(ServiceLevel serviceLevel)
    {
        // The list is hidden and the details are shown, so the newly built inputs are visible.
        hideServiceList();

        rideDetailsScroll.setVisibility(View.VISIBLE);

        serviceNameView.setText(serviceLevel.getName());
        // Stored before updateDateTimeField and buildInputFields, which both read it.
        selectedServiceLevel = serviceLevel;
        updateDateTimeField();
        buildInputFields(selectedServiceLevel);
        // With false, a missing destination shows no dialog; a quote is requested only when both
        // ends are known.
        checkQuoteReady(false);
    }

    private void updateDateTimeField()
    {
        // On-demand services keep the current text on a plain background. Other services show the
        // choose prompt with an editable look.
        if(selectedServiceLevel.getPrescheduleInterval() < 0)
        {
            dateTimeView.setBackgroundResource(android.R.color.transparent);
        }
        else {
            dateTimeView.setText(getString(R.string.choose));
            dateTimeView.setBackgroundResource(R.drawable.dr_edit_text_focused);
        }
    }

    private void buildInputFields(ServiceLevel serviceLevel)
    {
        // Old inputs are dropped together with their views, so fields keeps matching the layout.
        if(rideExtrasLayout.getChildCount() > 0)
        {
            rideExtrasLayout.removeAllViews();
            fields.clear();
        }

        View layout;

        for (InputField field : serviceLevel.getInputFields()) {
            // Input types the factory does not handle come back as null and get no view.
            IField iField = fieldFactory.getField(field);
            if(iField != null)
            {
                layout = iField.buildView(getActivity());
                rideExtrasLayout.addView(layout);
                fields.add(iField);
            }
        }
    }

    /*
    *
    * Public picker interface implementations
    *
    ****************************************/

    public void setDate(int year, int month, int day)
    {
        // Starts from the current moment, so until setTime runs, cTime holds the current time of
        // day on the picked date.
        cTime = Calendar.getInstance();
        cTime.set(Calendar.YEAR, year);
        cTime.set(Calendar.MONTH, month);
        cTime.set(Calendar.DAY_OF_MONTH, day);

        updateDateTimeText();

        // The time picker opens only while the fragment is resumed.
        if(getActivity() != null && isResumed())
        {
            Calendar nowCalendar = Calendar.getInstance();
            // When the gap from now to cTime is below the service's interval, the time picker is
            // preset to now plus the interval instead of now.
            if(selectedServiceLevel.getPrescheduleInterval() > 0)
            {
                long diff = cTime.getTimeInMillis() - nowCalendar.getTimeInMillis();

                if(diff < selectedServiceLevel.getPrescheduleInterval())
                {
                    nowCalendar.add(Calendar.SECOND, selectedServiceLevel.getPrescheduleInterval());
                }

            }

            int hour = nowCalendar.get(Calendar.HOUR_OF_DAY);
            int minute = nowCalendar.get(Calendar.MINUTE);

            TimePickerDialog tdp;
            // The clock style follows the device's 24-hour setting, and the chosen time comes back
            // through timeSetListener.
            tdp = new TimePickerDialog(getActivity(), timeSetListener, hour, minute, DateFormat.is24HourFormat(getActivity()));
            tdp.show();
        }
    }

    private void updateDateTimeText()
    {
        if (getActivity() != null) {
            // The label is cTime's formatted date and formatted time, joined by a space.
            StringBuilder date = new StringBuilder().append(DateTimeUtils.formatDate(getActivity(), cTime.getTime()))
                    .append(" ").append(DateTimeUtils.formatTime(getActivity(), cTime.getTime()));
            dateTimeView.setText(date.toString());
        }
    }

    public void setTime(int hour, int minute)
    {
        cTime.set(Calendar.HOUR_OF_DAY, hour);
        cTime.set(Calendar.MINUTE, minute);

        // Only a positive interval is checked; zero or negative intervals accept any time.
        if(selectedServiceLevel.getPrescheduleInterval() > 0)
        {
            Calendar nowCalendar = Calendar.getInstance();
            // Seconds and milliseconds of now are zeroed because the picker has only minutes, so
            // picking the current minute counts as 0 ms away.
            nowCalendar.set(Calendar.SECOND, 0);
            nowCalendar.set(Calendar.MILLISECOND, 0);
            long diff = cTime.getTimeInMillis() - nowCalendar.getTimeInMillis();
            // Example: with an interval of 1800 s and a current time of 10:00:40, counted as
            // 10:00, a pick of 10:20 is 1,200,000 ms away, below 1,800,000, so the dialog says 30
            // minutes. A pick of 10:30 is exactly 1,800,000 and is accepted.
            if(diff < selectedServiceLevel.getPrescheduleInterval() * 1000)
            {
                // The interval is passed in whole minutes rounded up, so 90 seconds is shown as 2.
                showInvalidPickupTimeDialog((int) Math.ceil(selectedServiceLevel.getPrescheduleInterval() / 60.0));
                // After a rejection, the label and the quote are not refreshed.
                return;
            }
        }

        updateDateTimeText();
        // A valid time refreshes the label and then requests a quote without a warning.
        checkQuoteReady(false);
    }

    /**
     * Needs a current location or a pickup, plus a destination. With showWarning true, a missing
     * destination shows a dialog, and a sent request marks quoteRequested so the quote dialog
     * follows.
     */
    public void checkQuoteReady(boolean showWarning)
    {
        if(mLatLng != null || mStartLoc != null)
        {
            if(mEndLoc != null)
            {
                requestQuote();
                // Set after requestQuote returns. The quote arrives later through
                // QuoteResponseListener, so updateQuote still sees the flag.
                if(showWarning)
                    quoteRequested = true;
            } else {
                if(showWarning)
                    DialogUtils.ShowSimpleDialog(getActivity(),
                            getString(R.string.destination_not_set),
                            getString(R.string.destination_not_set_message));
            }
        }
    }

    private void centerMap(LatLng coordinates, boolean animate)
    {
        if(coordinates != null && googleMap != null)
        {
            // Every recentre uses zoom 16, whatever the current zoom.
            CameraUpdate center = CameraUpdateFactory.newLatLngZoom(coordinates, 16f);

            if(animate)
                googleMap.animateCamera(center);
            else
                googleMap.moveCamera(center);
        }
    }

    /*
    *
    * Public Places interface implementations
    *
    ****************************************/

    protected void placesResult(int resultCode, Intent data)
    {
        // Only RESULT_OK with extras holding EXTRA_PLACE JSON counts, and a place without an
        // address or coordinates is ignored.
        if(resultCode == Activity.RESULT_OK)
        {
            if(data.getExtras() != null)
            {
                String json = data.getExtras().getString("EXTRA_PLACE");
                Gson gson = new Gson();
                RecentPlace place = gson.fromJson(json, RecentPlace.class);
                if(place != null && place.getAddress() != null && place.getLatLng() != null)
                {
                    // setData runs before the text updates and reads the same placeType.
                    setData(place);
                    // The pickup text and the pickup summary both show the picked address. The
                    // dropoff side sets only its own field and dropoffSet.
                    if(placeType == 0)
                    {
                        pickupAddress = place.getAddress();
                        pickupValueView.setText(pickupAddress);
                        pickupDefaultView.setText(pickupAddress);
                    } else if(placeType == 1)
                    {
                        dropoffAddress = place.getAddress();
                        dropoffView.setText(dropoffAddress);
                        dropoffSet = true;
                    }
                }
            }
        }
    }

    /*
    *
    * Public click checkers/utils
    *
    ****************************************/

    public void checkRideValues()
    {
        // Checks run in this order: a service level must be chosen, then a destination is needed
        // unless the chosen service says it is not required, then a confirmed pickup, and finally
        // a valid pickup time.
        if(selectedServiceLevel == null && !serviceOptional)
        {
            DialogUtils.ShowSimpleDialog(getActivity(),
                    getString(R.string.service_not_set),
                    getString(R.string.service_not_set_text));
        }
        else if (mEndLoc == null && (selectedServiceLevel == null || selectedServiceLevel.isDestinationRequired()))
        {
            DialogUtils.ShowSimpleDialog(getActivity(),
                    getString(R.string.destination_not_set),
                    getString(R.string.destination_not_set_message));
        } else {
            if(mStartLoc != null)
            {
                // createRide starts with 1 passenger and an empty coupon, and its input fields can
                // replace both.
                if(isPickupTimeValid())
                    createRide(cTime, mStartLoc, mEndLoc, pickupAddress,
                            dropoffAddress, 1, selectedServiceLevel, "");
            } else {
                DialogUtils.ShowSimpleDialog(getActivity(),
                        getString(R.string.location_unavailable),
                        getString(R.string.location_unavailable_text));
            }
        }
    }

    private boolean isPickupTimeValid()
    {
        // Only services with a positive interval restrict the pickup time; other services always
        // pass.
        if(selectedServiceLevel != null && selectedServiceLevel.getPrescheduleInterval() > 0)
        {
            int intervalSeconds = selectedServiceLevel.getPrescheduleInterval();
            Calendar now = Calendar.getInstance();
            now.set(Calendar.SECOND, 0);
            now.set(Calendar.MILLISECOND, 0);
            long tempNow = now.getTimeInMillis();
            long diff = cTime.getTimeInMillis() - tempNow;
            // Example: with an interval of 3600 s and a current time of 10:00:20, counted as
            // 10:00, a pickup at 10:30 is 1,800,000 ms away, below 3,600,000, so the dialog says
            // 60 minutes and false is returned.
            if(diff < intervalSeconds * 1000)
            {
                // The interval is divided as a double so Math.ceil rounds up; 150 seconds gives
                // 3 minutes.
                int prescheduleInterval = (int) Math.ceil(intervalSeconds / 60.0);
                showInvalidPickupTimeDialog(prescheduleInterval);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    private void showInvalidPickupTimeDialog(int prescheduleInterval)
    {
        // The message is the start text, the whole minutes and the end text, joined by spaces. OK
        // goes to RideSetupDialogClickListener.
        new AlertDialog.Builder(getActivity())
                .setTitle(getString(R.string.invalid_pickup_time_title))
                .setMessage(String.format("%s %s %s", getString(R.string.invalid_pickup_interval_start),
                        prescheduleInterval, getString(R.string.invalid_pickup_interval_end)))
                .setPositiveButton(android.R.string.ok, new RideSetupDialogClickListener(RideSetupFragment.this))
                .show();
    }

    /**
     * Gathers values from the service's input fields and builds the ride. It then either sends the
     * user to sign in or queues the create-ride request.
     */
    private void createRide(Calendar cTime, LatLng startLoc, LatLng endLoc, String pickup,
                   String dropoff, int passengers, ServiceLevel serviceType, String coupon)
    {
        List<String> extraKeyList = new ArrayList<>();
        List<Object> extraValueList = new ArrayList<>();
        boolean isSuccess = true;
        String coupons = coupon;
        String selectedAirline = null;
        String flightNumber = null;

        // Stops at the first invalid field with a dialog naming that field's title, and nothing is
        // sent.
        for (IField iField : fields) {
            if(!iField.isValid()) {
                DialogUtils.ShowSimpleDialog(getActivity(),
                        getString(R.string.invalid_input),
                        getString(R.string.invalid_required_field, iField.getField().getTitle()));
                isSuccess = false;
                break;
            } else {
                // Fields that are valid but not completed add nothing.
                if(iField.isCompleted()) {
                    if(iField instanceof TextField) {
                        extraKeyList.add(iField.getField().getExtraKeyName());
                        extraValueList.add(((TextField) iField).getStringForField());
                    } else if(iField instanceof StepperField) {
                        // A stepper of the passengers type replaces the passengers argument
                        // instead of adding an extra.
                        if(iField.getField().getInputType() == InputField.InputType.Passengers.getValue())
                            passengers = ((StepperField) iField).getIntegerForField();
                        else {
                            extraKeyList.add(iField.getField().getExtraKeyName());
                            extraValueList.add(((StepperField) iField).getIntegerForField());
                        }
                    } else if(iField instanceof CheckboxField) {
                        extraKeyList.add(iField.getField().getExtraKeyName());
                        extraValueList.add(((CheckboxField) iField).getBooleanForField());
                    } else if(iField instanceof PickerField) {
                        extraKeyList.add(iField.getField().getExtraKeyName());
                        extraValueList.add(((PickerField) iField).getStringForField());
                    } else if(iField instanceof AirportCheckbox) {
                        // The airport input adds two extras, "Airline" and "Flight#", from the
                        // first two array entries, and also sets both on the ride below.
                        String[] vals = ((AirportCheckbox) iField).getStringsForField();
                        extraKeyList.add("Airline");
                        extraValueList.add(vals[0]);
                        selectedAirline = vals[0];
                        extraKeyList.add("Flight#");
                        extraValueList.add(vals[1]);
                        flightNumber = vals[1];
                    } else if (iField instanceof CouponField){
                        // A coupon field replaces the coupon argument and adds no extra.
                        coupons = ((CouponField) iField).getStringForField();
                    }
                }
            }
        }

        if(isSuccess)
        {
            // CreateNewRide starts from the current tempRide; the destination list is null when no
            // destination was chosen.
            TempRide newRide = TempRide.CreateNewRide(tempRide, cTime.getTime(), LocationUtils.convertLatLngToList(startLoc),
                    endLoc != null ? LocationUtils.convertLatLngToList(endLoc) : null, pickup, dropoff, passengers, serviceType, coupons);

            // Example: a text field with key k and value v plus a passengers stepper at 3 give
            // extras names [k] and values [v], and a ride for 3 passengers.
            if(extraKeyList.size() > 0 && extraValueList.size() > 0)
            {
                RideExtras extras = new RideExtras();
                extras.setNames(extraKeyList);
                extras.setValues(extraValueList);
                newRide.setExtras(extras);
            }


            if(selectedAirline != null && flightNumber != null)
            {
                newRide.setAirline(selectedAirline);
                newRide.setFlightNumber(flightNumber);
            }

            if(getActivity() != null)
            {
                // Without an active account the ride is not sent. SplashActivity is started for
                // REQUEST_AUTH_CREATE_RIDE with EXTRA_AUTH_CREATE_RIDE set.
                if(!SessionUtils.hasActiveAccount(getActivity()))
                {
                    Intent mainIntent = new Intent(getActivity(), SplashActivity.class);
                    mainIntent.putExtra(EXTRA_AUTH_CREATE_RIDE, true);
                    getActivity().startActivityForResult(mainIntent, REQUEST_AUTH_CREATE_RIDE);
                } else {
                    // The dialog is stored in the field so the listeners can reach it through
                    // getProgressDialog.
                    progressDialog = DialogUtils.BuildProgressDialog(getActivity());
                    progressDialog.show();
                    VolleyHelper.getInstance(getActivity()).
                            addToRequestQueue(RequestHelper.getInstance(getActivity()).BuildCreateRideRequest(SessionUtils.getAccessToken(getActivity()),
                                    newRide, new RideCreatedResponseListener(this),
                                    new RideCreatedErrorListener(this)));
                }
            }
        }
    }

    private void resetForm()
    {
        // Nothing is reset while the fragment is not added, because views and string resources
        // need the activity.
        if(isAdded())
        {
            mStartLoc = null;
            mEndLoc = null;
            if(pickupDefaultView.length() > 0)
                pickupDefaultView.setText("");
            if(dropoffView.length() > 0)
                dropoffView.setText("");
            // The label is set only when it differs from the now text.
            if(!dateTimeView.getText().toString().contentEquals(getString(R.string.now)))
                dateTimeView.setText(getString(R.string.now));
            cTime = Calendar.getInstance();
            tempRide = new TempRide();
            rideDetailsScroll.setVisibility(View.GONE);
            estimateView.setText(getString(R.string.estimate));
            // With the service cleared, checkRideValues asks for one again.
            selectedServiceLevel = null;
        }
    }

    protected void setData(RecentPlace recentPlace)
    {
        LatLng location = recentPlace.getLatLng();
        // A picked pickup recentres the map without animation and arms ignoreNextMapDrag, so the
        // next drag report is consumed without reverse geocoding.
        if(placeType == 0)
        {
            ignoreNextMapDrag = true;
            mMapLoc = location;
            // A pickup already set follows the place picked, so the ride starts where it says.
            if(mStartLoc != null)
                mStartLoc = location;
            centerMap(location, false);
        } else if(placeType == 1){
            // A picked dropoff changes only the destination; the map stays where it is.
            mEndLoc = location;
        }

        // Once an origin and a destination are both known, a quote is requested without a warning.
        if((mLatLng != null || mStartLoc != null) && mEndLoc != null)
        {
            ignoreNextMapDrag = true;
            checkQuoteReady(false);
        }
    }

    /*
    ***************************************
    Helpers to fetch and send data over network
    ***************************************
    */

    private void requestQuote() {
        // Builds a ride from the same input fields as createRide, with these differences:
        // passengers start at 0 and the coupon at null, the airline key is the localized airline
        // text, airline and flight are not set on the ride, and the invalid-field dialog appears
        // only while the fragment is resumed.
        List<String> extraKeyList = new ArrayList<>();
        List<Object> extraValueList = new ArrayList<>();
        boolean isSuccess = true;
        String coupons = null;
        int passengers = 0;

        for (IField iField : fields) {
            if(!iField.isValid()) {
                if(getActivity() != null && isResumed())
                    DialogUtils.ShowSimpleDialog(getActivity(),
                            getString(R.string.invalid_input),
                            getString(R.string.invalid_required_field, iField.getField().getTitle()));
                isSuccess = false;
                break;
            } else {
                if(iField.isCompleted()) {
                    if(iField instanceof TextField) {
                        extraKeyList.add(iField.getField().getExtraKeyName());
                        extraValueList.add(((TextField) iField).getStringForField());
                    } else if(iField instanceof StepperField) {
                        if(iField.getField().getInputType() == InputField.InputType.Passengers.getValue())
                            passengers = ((StepperField) iField).getIntegerForField();
                        else {
                            extraKeyList.add(iField.getField().getExtraKeyName());
                            extraValueList.add(((StepperField) iField).getIntegerForField());
                        }
                    } else if(iField instanceof CheckboxField) {
                        extraKeyList.add(iField.getField().getExtraKeyName());
                        extraValueList.add(((CheckboxField) iField).getBooleanForField());
                    } else if(iField instanceof PickerField) {
                        extraKeyList.add(iField.getField().getExtraKeyName());
                        extraValueList.add(((PickerField) iField).getStringForField());
                    } else if(iField instanceof AirportCheckbox) {
                        String[] vals = ((AirportCheckbox) iField).getStringsForField();
                        extraKeyList.add(getString(R.string.airline));
                        extraValueList.add(vals[0]);
                        extraKeyList.add("Flight#");
                        extraValueList.add(vals[1]);
                    } else if (iField instanceof CouponField){
                        coupons = ((CouponField) iField).getStringForField();
                    }
                }
            }
        }

        if(isSuccess)
        {
            // Reads mStartLoc, mEndLoc, both addresses and selectedServiceLevel from the fields,
            // so a pickup is expected to be set here.
            TempRide newRide = TempRide.CreateNewRide(tempRide, cTime.getTime(), LocationUtils.convertLatLngToList(mStartLoc),
                    mEndLoc != null ? LocationUtils.convertLatLngToList(mEndLoc) : null, pickupAddress, dropoffAddress, passengers, selectedServiceLevel, coupons);

            if(extraKeyList.size() > 0 && extraValueList.size() > 0)
            {
                RideExtras extras = new RideExtras();
                extras.setNames(extraKeyList);
                extras.setValues(extraValueList);
                newRide.setExtras(extras);
            }

            fetchQuote(newRide);
        } else {
            // A failed validation drops a pending request, so no quote dialog opens later.
            if(quoteRequested) {
                quoteRequested = false;
            }
        }
    }

    /**
     * The parameter shadows the tempRide field; it is the ride built in requestQuote.
     */
    private void fetchQuote(TempRide tempRide) {
        if(getActivity() != null) {
            VolleyHelper.getInstance(getActivity()).
                    addToRequestQueue(RequestHelper.getInstance(getActivity()).
                            BuildGetQuoteRequest(SessionUtils.getAccessToken(getActivity()), tempRide, new QuoteResponseListener(this), new QuoteErrorListener(this)));
        }
    }

    public void getNearbyDrivers()
    {
        // Requires a map centre and no request already in flight.
        if(mMapLoc != null && !requestingDrivers)
        {
            requestingDrivers = true;
            // The time is stored before sending, so the 8-second throttle counts from the send.
            storeTime();
            requestNearbyDrivers();
        }
    }

    private void requestNearbyDrivers()
    {
        if(getActivity() != null)
        {
            // Drivers are requested around the map centre mMapLoc, not the device location.
            VolleyHelper.getInstance(getActivity()).
                    addToRequestQueue(RequestHelper.getInstance(getActivity()).
                            BuildGetDriversNearbyRequest(SessionUtils.getAccessToken(getActivity()),
                                    LocationUtils.convertLatLngToList(mMapLoc),
                                    new NearbyDriversResponseListener(RideSetupFragment.this), new NearbyDriversErrorListener(RideSetupFragment.this)));
        }
    }

    /**
     * Brings the markers in line with the latest drivers list. The camera fit and the ETA need
     * both the list and the map.
     */
    public void updateNearbyDrivers()
    {
        updatingDrivers = true;
        if(nearbyDrivers != null) {
            if (driverMarkers != null && googleMap != null) {
                syncDriverMarkers();
                // The size is read after syncDriverMarkers, which may have removed drivers that
                // had no location.
                if (nearbyDrivers.size() > 0) {
                    if (firstDriversLoad) {
                        firstDriversLoad = false;

                        LatLngBounds.Builder builder = new LatLngBounds.Builder();
                        LatLng driverInRange = null;
                        LatLng mirroredDriver = null;
                        // Each in-range driver overwrites the previous one, so the last in-range
                        // driver in list order is the one framed.
                        for (DriveSessionNoCarCompany driver : nearbyDrivers) {
                            double driverDistance = LocationUtils.calculateDistance(mMapLoc,
                                    LocationUtils.getLatLngFromList(driver.getCurrentLoc()));
                            driverDistance = driverDistance / 1000;
                            // A driver is in range when calculateDistance's result divided by 1000
                            // is below 16.09. For example, 12000 gives 12.0 and is kept, while
                            // 17000 gives 17.0 and is not.
                            if (driverDistance < 16.09) {
                                driverInRange = LocationUtils.getLatLngFromList(driver.getCurrentLoc());
                                // The mirror point reflects the driver through the map centre. For
                                // example, a centre latitude of 40.00 and a driver at 40.01 give
                                // 39.99, so bounds holding both stay centred on mMapLoc.
                                double lat = (2 * mMapLoc.latitude) - driverInRange.latitude;
                                double lng = (2 * mMapLoc.longitude) - driverInRange.longitude;
                                mirroredDriver = new LatLng(lat, lng);
                            }
                        }

                        if (driverInRange != null) {
                            builder.include(driverInRange);
                            builder.include(mirroredDriver);
                            // A padding of 100 dp, converted to pixels, keeps the framed points
                            // away from the screen edges.
                            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
                            LatLngBounds bounds = builder.build();
                            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, padding));
                            // Setting this stops updateLocation from recentring over the fitted
                            // view.
                            cameraCentered = true;
                        }
                    }

                    // The route is fetched on every update that has drivers, not only the first.
                    fetchNearestDriverRoute();
                } else {
                    // No driver left: their markers went in the sync above, and the ETA hides.
                    drawNearestDriver(null);
                }
            }
        }

        // Cleared at the end so updateLocations can fetch again.
        updatingDrivers = false;
    }

    /**
     * Removes markers whose driver is gone first. It then walks a copy of nearbyDrivers, because
     * drivers without a location are removed from the list during the loop.
     */
    private void syncDriverMarkers()
    {
        if(driverMarkers.size() > 0)
            //cull existing driver markers for missing ones
            removeMissingDriverMarkers();

        //iterate through each of the driver in nearby drivers and add, update, or remove driver markers
        for(DriveSessionNoCarCompany nearbyDriver : new ArrayList<>(nearbyDrivers)) {
            // A known id with a location moves its marker. A known id without one loses both its
            // marker and its list entry, and a new id without a location is only dropped from the
            // list.
            if(driverMarkers.containsKey(nearbyDriver.getId()))
            {
                //update
                if(nearbyDriver.getCurrentLoc() != null)
                {
                    moveDriverMarker(nearbyDriver);
                } else {
                    //remove driver from current marker
                    removeDriverMarker(nearbyDriver.getId());

                    //remove driver from drivers nearby
                    removeNearbyDriver(nearbyDriver);
                }
            } else {
                //add
                if(nearbyDriver.getCurrentLoc() != null)
                {
                    addDriverMarker(nearbyDriver);
                } else {
                    //remove driver from drivers nearby
                    removeNearbyDriver(nearbyDriver);
                }
            }
        }
    }

    private void removeNearbyDriver(DriveSessionNoCarCompany nearbyDriver)
    {
        // Removal is by equals on the object taken from the list itself.
        nearbyDrivers.remove(nearbyDriver);
    }

    private void removeMissingDriverMarkers()
    {
        List<String> ids = new ArrayList<>(); //need to pre-load due to concurrent error
        //run existing markers against new locations and cull missing ones
        for(String markerKey : driverMarkers.keySet())
        {
            boolean isFound = false;
            for (DriveSessionNoCarCompany nearbyDriver : nearbyDrivers) {
                // Ids are compared with contentEquals, so only an exact text match keeps a marker.
                if(markerKey.contentEquals(nearbyDriver.getId()))
                {
                    isFound = true;
                    break;
                }
            }

            if(!isFound)
            {
                ids.add(markerKey);
            }
        }

        for(String id : ids)
        {
            removeDriverMarker(id);
        }
    }

    private void moveDriverMarker(DriveSessionNoCarCompany nearbyDriver)
    {
        Marker marker = driverMarkers.get(nearbyDriver.getId());
        LatLng latLng = LocationUtils.getLatLngFromList(nearbyDriver.getCurrentLoc());
        // The marker is animated toward the new position with the shared interpolator, and its
        // position is also set straight away.
        AnimationUtils.animateMarker(marker, latLng, latLngInterpolator);
        marker.setPosition(latLng);
        // The same marker object is stored again under the same id.
        driverMarkers.put(nearbyDriver.getId(), marker);
    }

    private void removeDriverMarker(String markerKey)
    {
        // The key must be present. Both callers pass ids taken from driverMarkers or checked with
        // containsKey.
        driverMarkers.get(markerKey).remove();
        driverMarkers.remove(markerKey);
    }

    private void addDriverMarker(DriveSessionNoCarCompany nearbyDriver)
    {
        // Markers are added only while the fragment is visible. A skipped driver has no key, so
        // the next sync tries to add it again.
        if(isVisible())
        {
            Marker driverMarker = googleMap.addMarker(
                    new MarkerOptions()
                            .position(LocationUtils.getLatLngFromList(nearbyDriver.getCurrentLoc()))
                            .title(getString(R.string.driver))
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.ic_marker_driver)));

            driverMarkers.put(nearbyDriver.getId(), driverMarker);
        }
    }

    private void fetchNearestDriverRoute()
    {
        // The route is built to the first driver in the list: the server lists the nearest first.
        LatLng nearestLatLng = LocationUtils.getLatLngFromList(nearbyDrivers.get(0).getCurrentLoc());
        // Nothing is fetched when the first driver's location list yields no LatLng.
        if(nearestLatLng != null)
        {
            // Getting URL to the Google Directions API
            String url = buildDirectionsUrl(mMapLoc, nearestLatLng);

            // The route runs from the map centre to that driver.
            downloadDirections(url);
        }
    }

    private void downloadDirections(String destinationUrl)
    {
        // MapsDownloadTask performs the download, and its result goes to RideDirectionsListener,
        // built with this fragment.
        MapsDownloadTask downloadTask = new MapsDownloadTask(new RideDirectionsListener(RideSetupFragment.this));

        // Start downloading json data from Google Directions API
        downloadTask.execute(destinationUrl);
    }

    /**
     * A non-null payload is a whole number of seconds as text; it is stored in etaSeconds and
     * shown as abbreviated minutes. A null payload hides the label.
     */
    public void drawNearestDriver(String payload)
    {
        String displayPayload = payload;

        if(displayPayload != null)
        {
            // Integer.parseInt throws NumberFormatException for text that is not a decimal
            // integer.
            etaSeconds = Integer.parseInt(payload);
            if(driverDurationView.getVisibility() != View.VISIBLE)
                driverDurationView.setVisibility(View.VISIBLE);

            displayPayload = getEtaAbbreviation(etaSeconds);

            // The text is set only when it differs from what is shown.
            if(!driverDurationView.getText().toString().contentEquals(displayPayload))
                driverDurationView.setText(displayPayload);
        } else {
            if(driverDurationView.getVisibility() == View.VISIBLE)
                driverDurationView.setVisibility(View.GONE);
        }
    }

    private String getEtaAbbreviation(int seconds)
    {
        // Uses the same rounding as getETAString: 100 seconds gives 1 and 150 gives 2.
        int minutes = 1;
        if (seconds > 120)
        {
            minutes = seconds / 60;
        }

        return getResources().getQuantityString(R.plurals.minutes_abbrv, minutes, minutes);
    }

    public void updateQuote(Quote newQuote)
    {
        if(newQuote != null)
        {
            quote = newQuote;
            // Only a valid estimate updates the label, but a pending request still opens the
            // dialog.
            if(quote.isValidEstimate())
            {
                // Example: a total of 1999 becomes 19.99, is kept at two decimals with half-up
                // rounding, and goes back to 1999 for formatting in the quote's currency.
                String amtString = String.valueOf(quote.getTotal() / 100.0);
                BigDecimal amt = new BigDecimal(amtString);
                BigDecimal roundedVal = amt.setScale(2, RoundingMode.HALF_UP);

                // The multiply comes before intValue(), so the cents stay: 12.34 gives 1234.
                int centFormat = roundedVal.multiply(new BigDecimal(100)).intValue();
                String totalText = TextUtils.formatPriceAsString(centFormat,
                        quote.getPricing().getCurrency(), true);
                String estimateString = String.format("%s: %s", getString(R.string.estimate), totalText);
                estimateView.setText(estimateString);
            }

            if(quoteRequested)
            {
                quoteRequested = false;
                showQuoteDialog();
            }
        }

        // A null quote still clears a pending request.
        if(quoteRequested)
        {
            quoteRequested = false;
        }
    }

    /**
     * Example: origin 40.0,-74.0 and destination 40.01,-74.02 give the query
     * origin=40.0,-74.0&destination=40.01,-74.02&sensor=false after the JSON directions path. The
     * rider.server system property can replace the default Google Maps host.
     */
    private String buildDirectionsUrl(LatLng origin, LatLng dest) {

        // Origin of route
        String str_origin = "origin="+origin.latitude+","+origin.longitude;

        // Destination of route
        String str_dest = "destination="+dest.latitude+","+dest.longitude;

        // Sensor enabled
        String sensor = "sensor=false";

        // Building the parameters to the web service
        String parameters = str_origin+"&"+str_dest+"&"+sensor;

        // Output format
        String output = "json";

        // Building the url to the web service
        return System.getProperty("rider.server", "https://maps.googleapis.com")+"/maps/api/directions/"+output+"?"+parameters;
    }

    protected void updateLocation(Location location, boolean dragging) {
        mLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        // Only the first location recentres the map; after that the camera is left to the user or
        // to the drivers fit.
        if(!cameraCentered)
        {
            centerMap(mLatLng, false);
            cameraCentered = true;
        }

        // Reverse geocoding starts only when no lookup is running and the activity is attached,
        // and only if the pickup text is empty or the call comes from a drag.
        if(!isGeocoding && (pickupValueView.length() == 0 || dragging) && getActivity() != null)
        {
            // The set-pickup button stays disabled until showAddress runs, so the loading text
            // cannot be confirmed as an address.
            setPickupButton.setEnabled(false);
            pickupValueView.setText(getString(R.string.loading));
            pickupProgressBar.setVisibility(View.VISIBLE);
            pickupLocationIcon.setVisibility(View.GONE);
            ReverseGeocodeTask reverseGeocodeTask = new ReverseGeocodeTask(getActivity(), dragging);
            startReverseGeocode(reverseGeocodeTask, location);
        }
    }

    private void startReverseGeocode(ReverseGeocodeTask reverseGeocodeTask, Location location)
    {
        // The flag is set before execute, so a second call in the meantime is refused.
        isGeocoding = true;

        reverseGeocodeTask.execute(location);
    }

    /*
    *
    * Interfaces to implement
    *
    ****************************************/

    @Override
    public void onResume() {
        // The map is resumed before the fragment. Polling restarts only when onPause stopped it.
        mapView.onResume();
        super.onResume();

        if(getActivity() != null && !locationPollingActive) {
            buildAndStartPolling();
        }

        // The my-location layer is turned back on when the permission is granted.
        if(googleMap != null && getActivity() != null)
        {
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(true);
            }
        }
    }

    @Override
    public void onPause() {
        // Polling and the my-location layer are both switched off while the fragment is paused.
        super.onPause();
        mapView.onPause();

        if(getActivity() != null && locationPollingActive) {
            stopPolling();
        }

        if(googleMap != null && getActivity() != null)
        {

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                googleMap.setMyLocationEnabled(false);
            }
        }
    }

    /*
    *
    * Interfaces required for map functionality
    *
    ****************************************/

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Forwarded so the map view frees its resources with the fragment.
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /*
    *
    * Stores user state so edits aren't lost
    *
    ****************************************/
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stopping here means no posted check outlives the view; onViewCreated starts a new one
        // for the next view.
        stopPolling();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only values that are set are saved, so restore treats every key as optional. The service
        // level is saved as Gson JSON.
        if(mStartLoc != null)
        {
            outState.putParcelable("startLoc", mStartLoc);
        }
        if(mEndLoc != null)
        {
            outState.putParcelable("endLoc", mEndLoc);
        }
        if(cTime != null)
        {
            outState.putSerializable("time", cTime);
        }
        // The label is saved as shown, whether it reads now, the choose prompt or a date.
        if(dateTimeView.length() > 0)
        {
            outState.putString("dateTime", dateTimeView.getText().toString());
        }
        if (pickupValueView.length() > 0) {
            outState.putString("pickup", pickupValueView.getText().toString());
        }
        if (dropoffView.length() > 0) {
            outState.putString("dropoff", dropoffView.getText().toString());
        }
        if (selectedServiceLevel != null) {
            Gson gson = new Gson();
            outState.putString("service", gson.toJson(selectedServiceLevel));
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // need to reload information from the screen if fragment dies
        if(savedInstanceState != null)
        {
            // Restores in order: pickup text, start, dropoff, time and label, then the service
            // level.
            String sPickup = savedInstanceState.getString("pickup");
            if(sPickup != null)
            {
                pickupValueView.setText(sPickup);
                pickupAddress = sPickup;
                pickupLocationIcon.setImageResource(R.drawable.ic_radio_button_on_24dp);
                pickupLocationIcon.setColorFilter(ContextCompat.getColor(getActivity(), android.R.color.black));
            }

            LatLng sStartLoc = savedInstanceState.getParcelable("startLoc");
            if(sStartLoc != null)
                mStartLoc = sStartLoc;

            String sDropoff = savedInstanceState.getString("dropoff");
            LatLng sEndLoc = savedInstanceState.getParcelable("endLoc");
            // Dropoff is restored only when both the address and the coordinates were saved.
            if(sDropoff != null && sEndLoc != null)
            {
                dropoffView.setText(sDropoff);
                dropoffAddress = sDropoff;
                mEndLoc = sEndLoc;
            }

            Calendar sTime = (Calendar) savedInstanceState.getSerializable("time");
            if(sTime != null)
            {
                Calendar nowCalendar = Calendar.getInstance();
                // A saved time that has already passed is replaced by the current time.
                if(sTime.getTimeInMillis() > nowCalendar.getTimeInMillis())
                {
                    cTime = sTime;
                    updateDateTimeText();
                }
                else
                {
                    cTime = nowCalendar;
                    if(!dateTimeView.getText().toString().contentEquals(getString(R.string.now)))
                        dateTimeView.setText(getString(R.string.now));
                }
            }

            // The saved label is written last and replaces the text set by the time branch above,
            // but only when the saved time was kept; a past time shows "now", as cTime is now.
            String sDateTime = savedInstanceState.getString("dateTime");
            if(sDateTime != null && cTime == sTime)
            {
                dateTimeView.setText(sDateTime);
            }

            String sServiceType = savedInstanceState.getString("service");
            if(sServiceType != null)
            {
                Gson gson = new Gson();
                ServiceLevel serviceType = gson.fromJson(sServiceType, ServiceLevel.class);
                // Service levels are reloaded with checkState true, and the saved level is
                // selected at once from its JSON copy without waiting for the list.
                getServicesForGroup(true);
                selectServiceLevel(serviceType);

                if(sPickup != null)
                {
                    // Selecting a level does not touch the pickup summary, so it is refilled here.
                    pickupDefaultView.setText(sPickup);
                }
            }
            else {
                // Without a saved service, levels are reloaded only when both a pickup text and a
                // start were restored.
                if(sPickup != null && mStartLoc != null)
                {
                    getServicesForGroup(false);
                }
            }
        }
    }

    /***************************************
     *
     * REQUEST VOLLEY
     *
     ***************************************/

    @Override
    public void onStop() {
        super.onStop();
        // Cancels queued Volley requests whose tag is this fragment, so their responses are not
        // delivered after stop. Requests with other tags stay queued.
        if(VolleyHelper.getInstance(getActivity()).getRequestQueue() != null) {
            VolleyHelper.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        }
    }

    /**
     * Looks up one address for a location on a background thread and writes it into the pickup
     * views on the main thread.
     */
    class ReverseGeocodeTask extends AsyncTask<Location, Void, String> {
        Context mContext;
        boolean recenterMap = false;

        public ReverseGeocodeTask(Context context, boolean dragging) {
            super();
            mContext = context;
            recenterMap = dragging;
        }

        // Finding address using reverse geocoding
        @Override
        protected String doInBackground(Location... params) {
            // Address text follows the device locale.
            Geocoder geocoder = new Geocoder(mContext, Locale.getDefault());
            Location loc = params[0];
            List<Address> addresses = null;
            try {
                // Asks for at most one result.
                addresses = geocoder.getFromLocation(loc.getLatitude(),
                        loc.getLongitude(), 1);
            } catch (IOException e) {
                Log.e("",
                        "IO Exception in getFromLocation()");
                e.printStackTrace();
                // Either failure returns an empty string, which showAddress turns into the empty,
                // grey state.
                return "";
            } catch (IllegalArgumentException e2) {
                Log.e("",
                        "Illegal arguments "
                                + Double.toString(loc.getLatitude())
                                + " , "
                                + Double.toString(loc.getLongitude())
                                + " passed to address service");
                e2.printStackTrace();
                return "";
            }

            String returnAddress = "";
            // No result also leaves the empty string.
            if (addresses != null && addresses.size() > 0) {
                Address address = addresses.get(0);
                // The parts are joined as "line, locality, postcode". getMaxAddressLineIndex is the
                // last line's index, -1 when there are no lines.
                returnAddress = String.format("%s%s%s",
                        address.getMaxAddressLineIndex() >= 0 ? address
                                .getAddressLine(0) + ", " : "",
                        address.getLocality() != null ? (address.getLocality()
                                + ", ") : "",
                        address.getPostalCode() != null ? address
                                .getPostalCode() : "");
            }

            return returnAddress;
        }

        @Override
        protected void onPostExecute(String address) {
            showAddress(address);
        }

        // Display the address in the pickup field
        protected void showAddress(String adress) {
            // The text is cleared first so that append replaces the old address.
            pickupValueView.setText("");
            pickupValueView.append(adress);

            // Non-empty text marks the pickup as found with the filled, untinted icon; empty text
            // restores the grey empty icon.
            if(pickupValueView.length() > 0)
            {
                pickupLocationIcon.setImageResource(R.drawable.ic_radio_button_on_24dp);
                pickupLocationIcon.setColorFilter(null);
            } else {
                pickupLocationIcon.setImageResource(R.drawable.ic_radio_button_off_24dp);
                pickupLocationIcon.setColorFilter(ContextCompat.getColor(getActivity(), R.color.gray_500));
            }

            pickupProgressBar.setVisibility(View.GONE);
            pickupLocationIcon.setVisibility(View.VISIBLE);
            // Cleared only here, so a failed or empty lookup still allows the next one and
            // re-enables the button.
            isGeocoding = false;
            setPickupButton.setEnabled(true);
        }
    }

    /**
     * Implemented by the host activity and cast in onAttach; the no-op default covers the time
     * before attach.
     */
    public interface Callbacks {

        /**
         * Callback for when a ride has been created.
         */
        void onRideCreated(RiderRide ride);
    }
}
