/*
 * Asks the user to rate a ride with a star bar and an optional message, and hands the result to a
 * callback. newInstance stores the ride id in the arguments and onCreate reads it back. onAttach
 * takes the callback from the target fragment, and onDetach swaps it back for a shared default.
 * onCreateDialog inflates the view, keeps the message field and registers this class for rating
 * changes. submitRating then passes the doubled star count and the message text to the callback.
 */
package com.lantara.android.template;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import unnamed.NoOpRatingCallback;
import unnamed.RatingCancelClickListener;
import unnamed.RatingSubmitClickListener;

public class RatingDialog extends DialogFragment implements RatingBar.OnRatingBarChangeListener {

    /**
     * Shared by all instances and used before attach and after detach, so the dialog stops
     * referring to its target once it is detached.
     */
    private static Callback defaultCallback = new NoOpRatingCallback();

    /**
     * Holds the star count times two, e.g. 4.5 stars is stored as 9; it stays 0 until the bar
     * reports a change.
     */
    private int rating;
    private String rideId;
    private Callback callback = defaultCallback;
    private EditText messageInput;
    /**
     * Set on the first rating change whether or not the user made it, since onRatingChanged
     * ignores fromUser.
     */
    private boolean hasRating = false;

    /**
     * Static accessors let code outside the class read the rating flag and trigger submission.
     */
    public static boolean isRated(RatingDialog dialog) {
        return dialog.hasRating;
    }

    public static void submitFeedback(RatingDialog dialog) {
        dialog.submitRating();
    }

    public static RatingDialog newInstance(String rideId) {
        RatingDialog dialog = new RatingDialog();
        Bundle args = new Bundle();
        args.putString("com.lantara.android.extra.RIDE_ID", rideId);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The target fragment must implement Callback; a target of any other type throws here
            // with a new message.
            callback = (Callback) getTargetFragment();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rideId = getArguments().getString("com.lantara.android.extra.RIDE_ID");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Initialize views
        View foregroundView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_rate_driver, null);
        messageInput = (EditText) foregroundView.findViewById(R.id.et_rate_driver_message_value);
        final RatingBar ratingBar = (RatingBar) foregroundView.findViewById(R.id.rb_rate_driver_rating_value);
        ratingBar.setOnRatingBarChangeListener(this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getString(R.string.rate_your_driver));
        builder.setCancelable(true);
        builder.setPositiveButton(getString(R.string.submit), new RatingSubmitClickListener(this));
        builder.setNegativeButton(getString(R.string.cancel), new RatingCancelClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.setView(foregroundView, 0, 0, 0, 0);

        return dialog;
    }

    private void submitRating() {
        // messageInput is assigned in onCreateDialog, so submission works only after the dialog
        // has been built.
        String message = messageInput.getText().toString();
        callback.onSubmit(rating, message);
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float stars, boolean fromUser) {
        hasRating = true;
        // Stars are reported in half steps; store them doubled as an integer
        rating = Math.round(stars * 2);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callback = defaultCallback;
    }

    public interface Callback {
        void onSubmit(int rating, String message);
    }
}
