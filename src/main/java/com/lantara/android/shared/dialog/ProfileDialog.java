/*
 * Shows one user's profile in a dialog fragment. newInstance turns the User into JSON in the
 * arguments, and onCreate parses it back. onCreateView finds the views, and onViewCreated then
 * calls bindUser, which fills them differently for the signed-in user and for others. For drivers,
 * bindUser also starts a session validation with one of two callback classes. The public
 * showRatings passes a list of ratings to setAverageRating. onStop cancels the Volley requests
 * tagged with this fragment. The host activity must implement Callback; it is kept in a static
 * field.
 */
package com.lantara.android.shared.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantara.android.sdk.model.Rating;
import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.R;
import com.lantara.android.shared.util.LogUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.UserUtils;
import com.lantara.android.shared.widget.CircleImageView;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.ProfileDriverRatingsCallback;
import unnamed.ProfileEditClickListener;
import unnamed.ProfileRiderRatingsCallback;

/**
 * Dialog presenting a user's profile. Should be used as a {@link DialogFragment}.
 */
@SuppressLint("ValidFragment")
public class ProfileDialog extends DialogFragment {

    public static final String TAG = LogUtils.makeLogTag(ProfileDialog.class);

    private TextView nameView;
    private TextView emailView;
    private TextView phoneView;
    private CircleImageView photoView;
    private Button editButton;
    private RatingBar ratingBar;

    private User user;
    private boolean isDriver;
    /**
     * Static, so every instance shares it and it holds the activity attached most recently;
     * getCallback reads it without needing an instance.
     */
    private static ProfileDialog.Callback callback;

    public interface Callback {

        /**
         * Called when the edit profile button has been clicked.
         */
        void onEditProfile();
    }

    /**
     * Built during field initialisation with this dialog; bindUser attaches it only when the
     * profile belongs to the signed-in user.
     */
    private View.OnClickListener editClickListener = new ProfileEditClickListener(this);

    // Accessors used by the dialog's listeners and session callbacks.
    public static User getUser(ProfileDialog dialog) {
        return dialog.user;
    }

    /**
     * The list is raw and passes unchecked into setAverageRating, so its elements must be Rating
     * objects or the summing loop throws ClassCastException.
     */
    public static void showRatings(ProfileDialog dialog, List list) {
        dialog.setAverageRating(list);
    }

    public static Callback getCallback() {
        return callback;
    }

    public static ProfileDialog newInstance(User user, boolean isDriver) {
        ProfileDialog dialog = new ProfileDialog();
        Bundle args = new Bundle();
        // A Bundle cannot hold a User, so it travels as a Gson JSON string under a key that
        // onCreate must read back exactly.
        args.putString("com.lantara.android.extra.USER", new Gson().toJson(user));
        args.putBoolean("EXTRA_ISDRIVER", isDriver);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            callback = (ProfileDialog.Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Gson gson = new Gson();
        String userJson = getArguments().getString("com.lantara.android.extra.USER");
        // Gson builds a new User from the JSON, so the object passed to newInstance is not the one
        // this dialog holds.
        user = gson.fromJson(userJson, User.class);
        isDriver = getArguments().getBoolean("EXTRA_ISDRIVER");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.dialog_profile, container, false);

        nameView = (TextView) rootView.findViewById(R.id.tv_profile_name_value);
        emailView = (TextView) rootView.findViewById(R.id.tv_profile_email);
        phoneView = (TextView) rootView.findViewById(R.id.tv_profile_phone);
        // Reformats the phone text as a phone number whenever it changes, including the text that
        // bindUser sets.
        phoneView.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        photoView = (CircleImageView) rootView.findViewById(R.id.iv_profile_pic);
        editButton = (Button) rootView.findViewById(R.id.b_profile_edit);
        ratingBar = (RatingBar) rootView.findViewById(R.id.rb_profile);

        // A window feature must be requested before the dialog gets its content, which
        // DialogFragment sets only after onCreateView returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens here because the view fields are assigned in onCreateView, which has
        // already run.
        bindUser();
    }

    /**
     * Validates the session when this is the current user's own profile.
     */
    private void validateOwnSession() {
        // getActivity returns null once the fragment is detached; validation is skipped in that
        // case.
        if (getActivity() != null) {
            SessionUtils.validateSession(getActivity(), new ProfileDriverRatingsCallback(this));
        }
    }

    /**
     * Populates {@link TextView user name}, {@link TextView email},
     * and {@link TextView phone} based on user information provided.
     * Displays the user's profile photo.
     * Shows the rating bar for drivers.
     */
    private void bindUser() {
        // The photo is loaded only for a non-empty URL. The same drawable serves as the
        // placeholder and the error image, so a failed load looks the same as no photo.
        if (!TextUtils.isEmpty(user.getPhoto())) {
            Picasso
                    .with(getActivity())
                    .load(user.getPhoto())
                    .placeholder(R.drawable.ic_profile_big)
                    .error(R.drawable.ic_profile_big)
                    .into(photoView);
        }

        // The signed-in user sees their full name, email, phone and the edit button. Anyone else
        // sees only the first name, with the email and phone hidden and no click listener on the
        // button.
        if (UserUtils.isCurrentUser(getActivity(), user.getId())) {
            nameView.setText(user.getFirstName() + " " + user.getLastName());

            // Visibility is changed only when it differs from the target state.
            if (editButton.getVisibility() != View.VISIBLE) {
                editButton.setVisibility(View.VISIBLE);
            }

            editButton.setOnClickListener(editClickListener);

            if (user.getEmail() != null) {
                emailView.setText(user.getEmail());
            }

            if (user.getPhone() != null) {
                phoneView.setText(user.getPhone());
            }
        } else {
            nameView.setText(user.getFirstName());

            if (editButton.getVisibility() != View.GONE) {
                editButton.setVisibility(View.GONE);
            }

            editButton.setOnClickListener(null);

            emailView.setVisibility(View.GONE);
            phoneView.setVisibility(View.GONE);
        }

        // Only drivers get a visible rating bar. Which validation callback is used depends on
        // whether the profile is the signed-in user's own.
        if (isDriver) {
            ratingBar.setVisibility(View.VISIBLE);
            if (UserUtils.isCurrentUser(getActivity(), user.getId())) {
                validateOwnSession();
            } else {
                editButton.setVisibility(View.GONE);
                validateOtherSession();
            }
        }
    }

    /**
     * Validates the session when this is another user's profile.
     */
    private void validateOtherSession() {
        if (getActivity() != null) {
            SessionUtils.validateSession(getActivity(), new ProfileRiderRatingsCallback(this));
        }
    }

    /**
     * The average uses integer division, then is halved for the bar. For example, ratings 8, 9 and
     * 10 sum to 27; 27 / 3 = 9, and 9 / 2 gives 4.5 stars. A null or empty list leaves the bar
     * unchanged.
     */
    private void setAverageRating(List<Rating> ratings) {
        int sum = 0;
        int average = 0;
        if (ratings != null && ratings.size() > 0) {
            for (Rating r : ratings) {
                sum += r.getRating();
            }
            if (ratings.size() > 0) {
                average = sum / ratings.size();
            }
            // The average is truncated before halving, so ratings 8 and 9 sum to 17, 17 / 2 gives
            // 8, and the bar shows 4.0 stars rather than 4.25.
            ratingBar.setRating(average / 2f);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // cancelAll(this) drops every queued request whose tag is this fragment, so no response
        // reaches the views after the dialog stops.
        if (VolleyHelper.getInstance(getActivity()).getRequestQueue() != null) {
            VolleyHelper.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        }
    }
}
