/*
 * Lets the user pick a place from Places autocomplete suggestions, a stored list of recent places,
 * or saved home and work locations. onCreate wires the search field to a PlacesAdapter biased
 * toward the last known location and lists recent places. When allowed and signed in, it also
 * fetches user metadata whose home and work entries fill two shortcut rows. Listener and callback
 * classes use the static accessors to return a chosen place, store a new recent one or apply
 * metadata. A chosen place goes back to the caller as JSON in the result intent, and the screen
 * closes.
 */
package com.lantara.android.template;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lantara.android.sdk.model.Location;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.LocationUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.model.RecentPlace;
import com.lantara.android.template.utils.PlacesUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.HomePlaceClickListener;
import unnamed.WorkPlaceClickListener;
import unnamed.GetUserMetadataCallback;
import unnamed.RecentPlaceItemClickListener;
import unnamed.PlaceSuggestionClickListener;
import unnamed.PlaceDetailsResultCallback;

public class PlacesActivity extends BaseRideActivity{

	/**
	 * Boolean extra that counts as true when absent. False skips the home and work lookup.
	 */
	public static final String EXTRA_SHOW_LOCATIONS = "show_locations";
	private boolean showLocations;
	private ListView listView;
	private TextView recentLabel;
	private static final String TAG = PlacesActivity.class.getSimpleName();
	/**
	 * Auto-managed by this activity, so it connects and disconnects with the activity lifecycle.
	 * The adapter's fetchPredictions checks that it is connected before querying.
	 */
	public GoogleApiClient mGoogleApiClient;
	/**
	 * May be swapped for the stored list in loadRecentPlaces, after which saveRecentPlace appends
	 * to that list.
	 */
	private List<RecentPlace> recentPlaces = new ArrayList<>();
	private PlacesAdapter adapter;
	private FrameLayout homeContainer, workContainer;
	private TextView homeText, workText;
	private RecentPlace homePlace, workPlace;
	private ProgressDialog progressDialog;

	/**
	 * Handles taps on autocomplete suggestions. placeCallback is handed out through
	 * getPlaceDetailsCallback for place detail results.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new PlaceSuggestionClickListener(this);
	private ResultCallback<PlaceBuffer> placeCallback = new PlaceDetailsResultCallback(this);

	// Accessors for the listener classes in package unnamed
	public static void selectPlace(PlacesActivity activity, RecentPlace place) {
		activity.returnPlace(place);
	}

	public static void addRecentPlace(PlacesActivity activity, RecentPlace place) {
		activity.saveRecentPlace(place);
	}

	public static RecentPlace getHomePlace(PlacesActivity activity) {
		return activity.homePlace;
	}

	public static RecentPlace getWorkPlace(PlacesActivity activity) {
		return activity.workPlace;
	}

	public static List<RecentPlace> getRecentPlaces(PlacesActivity activity) {
		return activity.recentPlaces;
	}

	public static PlacesAdapter getPlacesAdapter(PlacesActivity activity) {
		return activity.adapter;
	}

	public static ResultCallback<PlaceBuffer> getPlaceDetailsCallback(PlacesActivity activity) {
		return activity.placeCallback;
	}

	public static String getLogTag() {
		return TAG;
	}

	public static ProgressDialog getProgressDialog(PlacesActivity activity) {
		return activity.progressDialog;
	}

	public static void handleUserMetadata(PlacesActivity activity, UserMetadata metadata) {
		activity.applyMetadata(metadata);
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_places_new);
		showLocations = getIntent().getBooleanExtra(EXTRA_SHOW_LOCATIONS, true);
		// enableAutoManage uses client id 0 and this activity as the failure listener, so
		// connection errors arrive at onConnectionFailed below.
		mGoogleApiClient = new GoogleApiClient.Builder(this)
				.enableAutoManage(this, 0, this)
				.addApi(Places.GEO_DATA_API)
				.build();

		AutoCompleteTextView autoCompleteTextView =
				(AutoCompleteTextView) findViewById(R.id.autocomplete_places);
		autoCompleteTextView.setOnItemClickListener(itemClickListener);

		LatLng lastLatLng = LocationUtils.getLastLatLng(this);
		// Without a last known location, the bias point falls back to latitude 0, longitude 0.
		if (lastLatLng == null) {
			lastLatLng= new LatLng(0, 0);
		}

		// Built from a single point, these bounds are a box with no area around the last location,
		// given to every autocomplete query.
		LatLngBounds bounds = new LatLngBounds.Builder()
				.include(lastLatLng)
				.build();

		// A null AutocompleteFilter puts no restriction on the prediction types returned.
		adapter = new PlacesAdapter(this,
				android.R.layout.simple_list_item_1, mGoogleApiClient, bounds, null);
		autoCompleteTextView.setAdapter(adapter);
		recentLabel = (TextView) findViewById(R.id.tv_places_recent);
		listView = (ListView) findViewById(R.id.lv_places_list);
		homeContainer = (FrameLayout) findViewById(R.id.dr_places_home_container);
		homeContainer.setOnClickListener(new HomePlaceClickListener(this));
		workContainer = (FrameLayout) findViewById(R.id.dr_places_work_container);
		workContainer.setOnClickListener(new WorkPlaceClickListener(this));
		homeText = (TextView) findViewById(R.id.dr_places_home);
		workText = (TextView) findViewById(R.id.dr_places_work);
		// Recent places load regardless of the extra. Only the metadata fetch depends on it and on
		// an active account.
		loadRecentPlaces();
		if (showLocations) {
			if (SessionUtils.hasActiveAccount(this)) {
				loadMetadata();
			}
		}
	}

	private void loadMetadata() {
		// Kept in the field so the metadata callback can reach it through getProgressDialog.
		progressDialog = DialogUtils.BuildProgressDialog(this);
		progressDialog.show();
		SessionUtils.validateSession(this, progressDialog, new GetUserMetadataCallback(this));
	}

	/**
	 * Compares each label with the home and work strings, ignoring case, and skips any other
	 * label. A later match of the same kind overwrites the earlier one. A null location list
	 * changes nothing.
	 */
	private void applyMetadata(UserMetadata metadata) {
		if (metadata.getLocations() != null) {
			for (Location location : metadata.getLocations()) {
				String locationName = location.getLabel().toLowerCase();
				if (locationName.contentEquals(getString(R.string.home).toLowerCase())) {
					// The stored name is the resource string, not the label as written, so a label
					// in any letter case ends up with one name.
					homePlace = new RecentPlace(getString(R.string.home), location.getAddress(), LocationUtils.getLatLngFromList(location.getCoordinate()));
					homeText.setText(location.getAddress());
					homeContainer.setVisibility(View.VISIBLE);
				}
				else if (locationName.contentEquals(getString(R.string.work).toLowerCase())) {
					workPlace = new RecentPlace(getString(R.string.work), location.getAddress(), LocationUtils.getLatLngFromList(location.getCoordinate()));
					workText.setText(location.getAddress());
					workContainer.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarBack();
	}

	private void showRecentPlaces() {
		if (recentLabel.getVisibility() != View.VISIBLE) {
			recentLabel.setVisibility(View.VISIBLE);
		}
		if (listView.getVisibility() != View.VISIBLE) {
			listView.setVisibility(View.VISIBLE);
		}
		// Each row shows the place name, or its address when the name is null.
		List<String> nameList = new ArrayList<>();
		for (RecentPlace place : recentPlaces) {
			nameList.add(place.getName() != null ? place.getName() : place.getAddress());
		}
		// A new ArrayAdapter is built on each call. This local variable shadows the autocomplete
		// adapter field.
		ArrayAdapter<String> adapter = new ArrayAdapter(this,
				android.R.layout.simple_list_item_1, nameList);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new RecentPlaceItemClickListener(this));
	}

	/**
	 * When nothing is stored, the cleared list stays. Otherwise the field is swapped for the
	 * stored list, which is shown only if it is non-null and non-empty.
	 */
	private void loadRecentPlaces() {
		recentPlaces.clear();
		if (PlacesUtils.hasRecentPlaces(this)) {
			recentPlaces = PlacesUtils.getRecentPlaces(this);
		}
		if (recentPlaces != null && recentPlaces.size() > 0) {
			showRecentPlaces();
		}
	}

	private void returnPlace(RecentPlace place) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		Gson gson = new Gson();
		// Gson serialises the place's fields into a string the caller can read back from the
		// "EXTRA_PLACE" extra.
		String placeJson = gson.toJson(place);
		bundle.putString("EXTRA_PLACE", placeJson);
		intent.putExtras(bundle);
		setResult(Activity.RESULT_OK, intent);

		finish();
	}

	private void saveRecentPlace(RecentPlace place) {
		// A place already present, as judged by RecentPlace.equals, is not added again. Each new
		// place rewrites the whole stored list.
		if (!recentPlaces.contains(place)) {
			recentPlaces.add(place);
			PlacesUtils.setRecentPlaces(this, recentPlaces);
		}

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {
		// Both the log entry and the toast carry the numeric error code from Google Play services.
		Log.e(TAG,
				"onConnectionFailed: ConnectionResult.getErrorCode() = " + connectionResult.getErrorCode());

		Toast.makeText(this,
				"Could not connect to Google API Client: Error " + connectionResult.getErrorCode(),
				Toast.LENGTH_SHORT).show();
	}
}
