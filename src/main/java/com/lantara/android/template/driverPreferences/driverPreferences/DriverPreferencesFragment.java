/*
 * Loads the user metadata, lists its preferred and blocked drivers, and removes a driver from both
 * lists. doGetUserMetadata sets the loading flag and starts a session check with a
 * DriverPreferencesSessionCallback. The static accessors expose the loading flag, progress bar,
 * refresh layout, metadata field, adapter and progress dialog to the callback and listener
 * classes. doDeleteDriverPreference builds update params from the stored metadata and starts a
 * session check with a PreferenceUpdateSessionCallback, behind a progress dialog.
 */
package com.lantara.android.template.driverPreferences.driverPreferences;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DriverPreferencesRefreshListener;
import unnamed.DriverPreferencesSessionCallback;
import unnamed.PreferenceUpdateSessionCallback;

/**
 * Loads the user metadata and lists its preferred and blocked drivers; removing one sends both
 * lists without that driver as a metadata update.
 */
public class DriverPreferencesFragment extends Fragment {

    private SwipeRefreshLayout swipeRefreshLayout;
    private ContentLoadingProgressBar progressBar;
    private DriverPreferencesAdapter adapter;
    private ProgressDialog progressDialog;
    /**
     * Set only through setUserMetadata. doDeleteDriverPreference reads its lists, so it must be
     * set before a removal is asked for.
     */
    private UserMetadata userMetadata;
    /**
     * Set to true here when a load starts. Nothing in this class clears it; other classes read and
     * reset it through the accessors.
     */
    private boolean loading;

    // Accessors used by the listener and callback classes
    public static boolean isLoading(DriverPreferencesFragment fragment) {
        return fragment.loading;
    }

    public static void setLoading(DriverPreferencesFragment fragment, boolean loading) {
        fragment.loading = loading;
    }

    public static SwipeRefreshLayout getSwipeRefreshLayout(DriverPreferencesFragment fragment) {
        return fragment.swipeRefreshLayout;
    }

    public static ContentLoadingProgressBar getProgressBar(DriverPreferencesFragment fragment) {
        return fragment.progressBar;
    }

    public static void setUserMetadata(DriverPreferencesFragment fragment, UserMetadata metadata) {
        fragment.userMetadata = metadata;
    }

    public static void updateAdapter(DriverPreferencesFragment fragment, List<User> preferred, List<User> rejected) {
        fragment.adapter.setDrivers(preferred, rejected);
    }

    public static ProgressDialog getProgressDialog(DriverPreferencesFragment fragment) {
        return fragment.progressDialog;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement DriverPreferencesAdapter.Callback, or this cast throws.
        // The adapter is built here, before onCreateView attaches it to the list.
        adapter = new DriverPreferencesAdapter((DriverPreferencesAdapter.Callback) context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_driver_preferences, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_driver_preferences);
        swipeRefreshLayout.setOnRefreshListener(new DriverPreferencesRefreshListener(this));
        progressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.pb_driver_preferences);
        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.rv_driver_preferences);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        listView.setAdapter(adapter);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onActivityCreated runs after onCreateView, so the bar exists. The first load shows this
        // bar; a pull to refresh has its own spinner.
        progressBar.show();
        doGetUserMetadata();
    }

    public void doGetUserMetadata() {
        loading = true;
        SessionUtils.validateSession(getActivity(), new DriverPreferencesSessionCallback(this));
    }

    /**
     * Removes the driver, matched by id, from the preferred and the blocked lists.
     */
    public void doDeleteDriverPreference(User driver) {
        UserMetadata.UserMetadataUpdateParams params = new UserMetadata.UserMetadataUpdateParams();
        // Both lists are sent, including the one that does not contain the driver. For example,
        // preferred [A, B] and blocked [C] with B removed sends preferred [A] and blocked [C].
        params.preferredDrivers = without(userMetadata.getPreferredDrivers(), driver);
        params.rejectedDrivers = without(userMetadata.getRejectedDrivers(), driver);
        // A new dialog is built for each removal and replaces the field, so getProgressDialog
        // returns the latest one. The same dialog goes to the session check.
        progressDialog = DialogUtils.BuildProgressDialog(getActivity());
        progressDialog.show();
        SessionUtils.validateSession(getActivity(), progressDialog, new PreferenceUpdateSessionCallback(this, params));
    }

    /**
     * Returns a new list and leaves the metadata's lists unchanged. A null list gives an empty
     * one. Every user whose id equals the driver's id is dropped, so a different User object with
     * the same id, or a duplicate, is removed as well.
     */
    private static List<User> without(List<User> drivers, User driver) {
        List<User> rest = new ArrayList<>();
        if (drivers != null) {
            for (User user : drivers) {
                if (!user.getId().equals(driver.getId())) {
                    rest.add(user);
                }
            }
        }
        return rest;
    }
}
