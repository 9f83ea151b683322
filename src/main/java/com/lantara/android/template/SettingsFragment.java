/*
 * Builds the settings preference screen and keeps the saved home and work addresses in the user's
 * metadata up to date. onCreate inflates the preferences and attaches click listeners, and
 * onActivityCreated starts a session check. onActivityResult turns a picked place into a labelled
 * location, merges it into the stored list and posts the update for submitMetadataUpdate, which
 * shows a progress dialog. The static accessors let outside classes set the metadata, refresh the
 * summaries, submit updates and reach that dialog.
 */
package com.lantara.android.template;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import com.lantara.android.sdk.model.Location;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.sdk.util.SystemUtils;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.LocationUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.model.RecentPlace;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.OpenIntentClickListener;
import unnamed.UserMetadataSessionCallback;
import unnamed.ResultIntentZeroClickListener;
import unnamed.ResultIntentOneClickListener;
import unnamed.OpenDriverPreferencesListener;
import unnamed.OpenIntentPrefListener;
import unnamed.OpenIntentIfResolvableListener;
import unnamed.OpenIntentPreferenceListener;
import unnamed.UserMetadataUpdateRunnable;
import unnamed.UserMetadataUpdateSessionCallback;

public class SettingsFragment extends PreferenceFragment {

    /**
     * These are kept as fields because updateSummaries sets their summaries after onCreate has
     * returned.
     */
    private Preference homePreference;
    private Preference workPreference;
    /**
     * This stays null until setMetadata is called; addLocationParams then starts from an empty
     * list.
     */
    private UserMetadata metadata;
    private ProgressDialog progressDialog;

    // Accessors used by the listener and callback classes
    public static ProgressDialog getProgressDialog(SettingsFragment fragment) {
        return fragment.progressDialog;
    }

    public static void setMetadata(SettingsFragment fragment, UserMetadata metadata) {
        fragment.metadata = metadata;
    }

    public static void updateSummariesFromMetadata(SettingsFragment fragment, UserMetadata metadata) {
        fragment.updateSummaries(metadata);
    }

    public static void submitMetadataUpdate(SettingsFragment fragment, UserMetadata.UserMetadataUpdateParams params) {
        fragment.submitMetadataUpdate(params);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.pref_settings);

        Resources resources = getResources();

        Preference aboutPreference = findPreference(resources.getString(R.string.dr_pref_about_key));
        // The about title is a format string filled with the app name.
        aboutPreference.setTitle(resources.getString(R.string.dr_pref_about_client, resources.getString(R.string.app_name)));

        Preference changePasswordPreference = findPreference(resources.getString(R.string.dr_pref_change_password_key));
        Intent changePasswordIntent = new Intent(getActivity(), ChangePasswordActivity.class);
        changePasswordPreference.setOnPreferenceClickListener(new OpenIntentClickListener(this, changePasswordIntent));

        // Open an activity to pick a saved address
        Intent i = new Intent(getActivity(), PlacesActivity.class);
        // The home and work listeners share this one intent instance, so an extra added to it for
        // one is also seen by the other.
        i.putExtra("show_locations", false);

        homePreference = findPreference(resources.getString(R.string.dr_pref_home_key));
        homePreference.setIcon(R.drawable.ic_home_24dp);
        homePreference.setTitle(resources.getString(R.string.home));
        homePreference.setOnPreferenceClickListener(new ResultIntentZeroClickListener(this, i));

        workPreference = findPreference(resources.getString(R.string.dr_pref_work_key));
        workPreference.setIcon(R.drawable.ic_work_24dp);
        workPreference.setTitle(resources.getString(R.string.work));
        workPreference.setOnPreferenceClickListener(new ResultIntentOneClickListener(this, i));

        Preference driverPreference = findPreference(getString(R.string.dr_pref_driver_key));
        driverPreference.setOnPreferenceClickListener(new OpenDriverPreferencesListener(this));

        Preference prefLinkOne = findPreference(resources.getString(R.string.dr_pref_link_one_key));
        Intent linkOneIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.url_link_one)));
        prefLinkOne.setOnPreferenceClickListener(new OpenIntentPrefListener(this, linkOneIntent));

        Preference prefLinkTwo = findPreference(resources.getString(R.string.dr_pref_link_two_key));
        // This link sends email to the address in url_link_two through the mailto intent built
        // below, instead of opening a web page like the other link preferences.
        Intent linkTwoIntent = buildFeedbackIntent(resources.getString(R.string.url_link_two), resources.getString(R.string.app_name));
        prefLinkTwo.setOnPreferenceClickListener(new OpenIntentIfResolvableListener(this, linkTwoIntent));

        Preference prefVersion = findPreference(resources.getString(R.string.dr_pref_build_version_key));
        String version = SystemUtils.GetPackageVersion(getActivity().getPackageManager(), getActivity().getPackageName());
        // An empty version string leaves whatever summary the preference already had.
        if(version.length() > 0) {
            prefVersion.setSummary(version);
        }

        Preference prefLantara = findPreference(resources.getString(R.string.dr_pref_lantara_key));
        Intent lantaraIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(resources.getString(R.string.url_lantara)));
        prefLantara.setOnPreferenceClickListener(new OpenIntentPreferenceListener(this, lantaraIntent));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The session check waits until the activity exists; checkSession returns without doing
        // anything if the fragment is detached.
        checkSession();
    }

    private Intent buildFeedbackIntent(String feedbackEmail, String appName) {
        // For an app name of Ride the subject is "Ride Android". ACTION_SENDTO with mailto: data
        // limits the handlers to email apps, and the address goes in EXTRA_EMAIL as a one-element
        // array.
        final String subject = String.format("%s Android", appName);
        return new Intent(Intent.ACTION_SENDTO).setData(Uri.parse("mailto:"))
                .putExtra(Intent.EXTRA_EMAIL, new String[]{feedbackEmail})
                .putExtra(Intent.EXTRA_SUBJECT, subject);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only successful results with request codes 0 and 1 are handled, so a cancelled pick or
        // any other code is ignored. For these codes the data intent is read without a null check,
        // so it must be present.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 1:
                    String placeJson = data.getStringExtra("EXTRA_PLACE");
                    if (placeJson != null) {
                        Gson gson = new Gson();
                        // The picked place arrives as JSON in EXTRA_PLACE and is parsed with Gson.
                        // getPlaceLabel then labels code 0 with the home string and code 1 with
                        // the work string.
                        RecentPlace place = gson.fromJson(placeJson, RecentPlace.class);
                        String label = getPlaceLabel(requestCode);
                        Location location = toLocation(place, label);
                        final UserMetadata.UserMetadataUpdateParams params = addLocationParams(location);
                        // A Handler created here posts to this thread's looper, so the update runs
                        // after onActivityResult has returned rather than inside it.
                        Handler handler = new Handler();
                        handler.post(new UserMetadataUpdateRunnable(this, params));
                    }
                    break;
            }
        }
    }

    /**
     * Returns params whose list holds the stored locations minus the first one with the same label
     * (ignoring case), followed by the new location. For example, stored labels Home and Work plus
     * a new location labelled home give Work, then the new home entry. Only the first match is
     * removed, and every label must be non-null because both sides are lower-cased.
     */
    private UserMetadata.UserMetadataUpdateParams addLocationParams(Location location) {
        List<Location> locations;
        if(metadata == null || metadata.getLocations() == null) {
            locations = new ArrayList<>();
        } else {
            locations = metadata.getLocations();
            String newLabel = location.getLabel().toLowerCase();
            int removeIndex = -1;
            for(Location loc: locations) {
                String label = loc.getLabel().toLowerCase();
                if(newLabel.contentEquals(label)) {
                    removeIndex = locations.indexOf(loc);
                    break;
                }
            }
            if(removeIndex != -1) {
                locations.remove(removeIndex);
            }
        }

        // The new location always goes last, so the remaining entries keep their order and the
        // replaced label moves to the end.
        locations.add(location);

        UserMetadata.UserMetadataUpdateParams params = new UserMetadata.UserMetadataUpdateParams();
        params.locations = locations;
        return params;
    }

    private Location toLocation(RecentPlace place, String label) {
        Location location = new Location();
        location.setAddress(place.getAddress());
        // The place's LatLng is converted into the list form that Location stores as its
        // coordinate.
        location.setCoordinate(LocationUtils.convertLatLngToList(place.getLatLng()));
        location.setLabel(label);
        return location;
    }

    /**
     * Any code other than 0 or 1 gets the other label.
     */
    private String getPlaceLabel(int requestCode) {
        String placeLabel;
        switch(requestCode) {
            case 0: placeLabel = getString(R.string.home);
                break;
            case 1: placeLabel = getString(R.string.work);
                break;
            default: placeLabel = getString(R.string.other);
                break;
        }
        return placeLabel;
    }

    private void submitMetadataUpdate(UserMetadata.UserMetadataUpdateParams params) {
        // Returns silently when the fragment is detached, because building the dialog needs an
        // activity.
        if(getActivity() == null) return;
        // The dialog is stored in the field before the session check starts, so the callback
        // classes can reach it through getProgressDialog.
        progressDialog = DialogUtils.BuildProgressDialog(getActivity());
        progressDialog.show();
        SessionUtils.validateSession(getActivity(), progressDialog, new UserMetadataUpdateSessionCallback(this, params));
    }

    private void checkSession() {
        if(getActivity() == null) return;
        SessionUtils.validateSession(getActivity(), new UserMetadataSessionCallback(this));
    }

    /**
     * Labels are compared against the localized home and work strings, ignoring case. Other labels
     * are skipped, and if two entries share a label the later address wins. Nothing changes when
     * the list is null.
     */
    private void updateSummaries(UserMetadata metadata) {
        if(metadata.getLocations() != null) {
            for(Location location: metadata.getLocations()) {
                String label = location.getLabel().toLowerCase();
                if (label.contentEquals(this.getString(R.string.home).toLowerCase())) {
                    homePreference.setSummary(location.getAddress());
                } else if (label.contentEquals(this.getString(R.string.work).toLowerCase())) {
                    workPreference.setSummary(location.getAddress());
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels queued requests tagged with this fragment when it stops, and skips the cancel
        // when the helper has no queue.
        if(VolleyHelper.getInstance(getActivity()).getRequestQueue() != null) {
            VolleyHelper.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        }
    }
}
