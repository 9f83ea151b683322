package com.lantara.android.template;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.SessionUtils;

import unnamed.CancelRideDialogClickListener;
import unnamed.CancelRideSessionCallback;

/**
 * Shows a requested ride that no driver has taken yet, with its pickup and dropoff, and lets the
 * rider cancel the request. The ride is reloaded every 10 seconds while the screen is in front, so
 * that the host can move on to the active ride once a driver takes it.
 */
public class RideWaitingFragment extends BaseRideFragment implements View.OnClickListener {

    /** Same pace as the active ride's poll timer. */
    private static final long POLL_MILLIS = 10 * 1000;

    private TextView pickupText;
    private TextView dropoffText;
    private ProgressDialog progressDialog;
    private final Handler handler = new Handler();
    /**
     * One Runnable instance, so removeCallbacks in onPause matches what postDelayed queued.
     */
    private final Runnable pollRunnable = this::pollRide;

    // Bridges for the cancel dialog's listener and callbacks in unnamed.

    public static ProgressDialog getProgressDialog(RideWaitingFragment fragment) {
        return fragment.progressDialog;
    }

    /**
     * Runs the confirmed cancel, after the rider accepts the dialog.
     */
    public static void startSessionValidation(RideWaitingFragment fragment) {
        fragment.cancelRide();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ride_waiting, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        pickupText = (TextView) view.findViewById(R.id.tv_ride_waiting_pickup);
        dropoffText = (TextView) view.findViewById(R.id.tv_ride_waiting_dropoff);
        Button cancelButton = (Button) view.findViewById(R.id.b_ride_waiting_cancel);
        cancelButton.setOnClickListener(this);
        updateRideViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first poll runs 10,000 ms after resuming, not at once; onViewCreated already shows
        // the ride held now.
        handler.postDelayed(pollRunnable, POLL_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on every pause, so no poll runs behind another screen and a resume never queues
        // a second chain.
        handler.removeCallbacks(pollRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels only the requests tagged with this fragment, so their responses no longer arrive
        // once it is hidden.
        if (VolleyHelper.getInstance(getActivity()).getRequestQueue() != null) {
            VolleyHelper.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        }
    }

    private void pollRide() {
        doRefreshRide(false);
        // The next poll counts from when this one starts, not from its response.
        handler.postDelayed(pollRunnable, POLL_MILLIS);
    }

    @Override
    public void updateRideViews() {
        // mRide is null before a ride is loaded; getView() is null after the view is destroyed,
        // when these TextViews are no longer shown.
        if (mRide == null || getView() == null) return;
        pickupText.setText(mRide.getFrom());
        // A ride without a destination shows the dropoff line empty.
        dropoffText.setText(mRide.getTo());
    }

    /**
     * The only action, cancel, stays available whatever the refresh brought.
     */
    @Override
    public void updateRideActions() {
    }

    @Override
    public void onClick(View v) {
        // getActivity() is null once detached; a late click then shows no dialog.
        if (v.getId() == R.id.b_ride_waiting_cancel && getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.cancel_ride) + getString(R.string.symbol_question))
                    .setMessage(getString(R.string.cancel_inactive_ride_message))
                    .setPositiveButton(getString(R.string.cancel_ride), new CancelRideDialogClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * The progress dialog is kept so that the cancel callbacks can dismiss it.
     */
    private void cancelRide() {
        if (getActivity() != null) {
            // Built on each cancel and kept in the field so the cancel callbacks dismiss this one.
            progressDialog = DialogUtils.BuildProgressDialog(getActivity());
            progressDialog.show();
            SessionUtils.validateSession(getActivity(), progressDialog, new CancelRideSessionCallback(this));
        }
    }
}
