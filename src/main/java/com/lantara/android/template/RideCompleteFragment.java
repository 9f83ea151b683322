/*
 * Renders a finished ride's fare (subtotal, one combined tax/fees/surcharges amount, an optional
 * discount, the tip and the total), the driver's photo and a rating bar, and puts confirmations in
 * front of the done button when the ride is untipped or unrated. updateViews redraws all of this
 * from mRide and runs again through updateRideViews. onClick sends taps to the tip dialog or to
 * attemptCompleteRide. Tip, rating and user-metadata submissions each open a new progress dialog
 * and hand the work to a session-validation callback in unnamed, which reaches the fragment's
 * private state through the public static bridges. Volley requests tagged with the fragment are
 * cancelled in onStop.
 */
package com.lantara.android.template;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TableRow;
import android.widget.TextView;

import com.lantara.android.sdk.model.AcceptedDriver;
import com.lantara.android.sdk.model.DriveSession;
import com.lantara.android.sdk.model.Transaction;
import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.shared.util.TextUtils;
import com.lantara.android.shared.widget.CircleImageView;
import com.lantara.android.template.utils.RatingUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

import unnamed.RideCompleteConfirmClickListener;
import unnamed.RideCompleteDoneClickListener;
import unnamed.RideCompletePreferenceClickListener;
import unnamed.RideCompleteRateDriverSessionCallback;
import unnamed.RideCompleteTipSessionCallback;
import unnamed.RideCompleteTouchListener;
import unnamed.RideCompleteUpdateMetadataSessionCallback;
import unnamed.RideCompleteUserMetadataSessionCallback;

/**
 * Shows the fare breakdown of a completed ride and lets the rider add a tip, rate the driver
 * and finish the ride.
 */
public class RideCompleteFragment extends BaseRideFragment implements View.OnClickListener,
        RatingDialog.Callback {
    /**
     * When true, attemptCompleteRide treats the ride as tipped and skips the no-tip confirmation;
     * it is only set from outside through setTipWaived.
     */
    private boolean tipWaived = false;
    private CircleImageView driverPhotoView;
    private TextView subtotalAmountText;
    private TextView tipText;
    private TextView rateText;
    private TextView taxFeesAmountText;
    private TextView discountAmountText;
    private TextView totalAmountText;
    private TableRow discountRow;
    private RatingBar ratingBar;
    /**
     * Replaced by each call to submitTip, submitRating and updateUserMetadata, so it holds the
     * latest one; submitDriverPreference passes whatever it currently holds.
     */
    private ProgressDialog progressDialog;
    /**
     * Only written and read through setMetadata and getUserMetadata; no method of this class reads
     * it directly.
     */
    private UserMetadata userMetadata;
    /**
     * Holds the preference last passed to showDriverPreferenceDialog, so the dialog's click
     * listener can read it back through getPendingDriverPreference.
     */
    private String pendingDriverPreference = "";

    /**
     * Created once with the fragment and shared by every driver-preference dialog this fragment
     * shows.
     */
    private DialogInterface.OnClickListener preferenceClickListener =
            new RideCompletePreferenceClickListener(this);

    // Bridges for the listeners and callbacks in unnamed.

    public static ProgressDialog getProgressDialog(RideCompleteFragment fragment) {
        return fragment.progressDialog;
    }

    public static void setTipWaived(RideCompleteFragment fragment, boolean tipWaived) {
        fragment.tipWaived = tipWaived;
    }

    public static void triggerCompleteRide(RideCompleteFragment fragment) {
        fragment.attemptCompleteRide();
    }

    public static void triggerRatingDialog(RideCompleteFragment fragment) {
        fragment.showRatingDialog();
    }

    public static void triggerDriverPreferenceSubmit(RideCompleteFragment fragment, String preference) {
        fragment.submitDriverPreference(preference);
    }

    public static boolean triggerDriverNotInPreferenceList(RideCompleteFragment fragment, List<User> favoriteDrivers,
                                                          List<User> rejectedDrivers, String preference) {
        return fragment.isDriverNotInPreferenceList(favoriteDrivers, rejectedDrivers, preference);
    }

    public static void setMetadata(RideCompleteFragment fragment, UserMetadata userMetadata) {
        fragment.userMetadata = userMetadata;
    }

    public static UserMetadata getUserMetadata(RideCompleteFragment fragment) {
        return fragment.userMetadata;
    }

    public static void triggerPreferenceDialog(RideCompleteFragment fragment, String preference) {
        fragment.showDriverPreferenceDialog(preference);
    }

    public static String getPendingDriverPreference(RideCompleteFragment fragment) {
        return fragment.pendingDriverPreference;
    }

    public static void triggerMetadataUpdate(RideCompleteFragment fragment,
                                             UserMetadata.UserMetadataUpdateParams updateParams) {
        fragment.updateUserMetadata(updateParams);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ride_confirmed_complete, container, false);
    }

    /**
     * Opens the RatingDialog for this ride with this fragment as its target, so the rating comes
     * back through onSubmit; nothing happens while the fragment is detached.
     */
    private void showRatingDialog() {
        if (getActivity() != null) {
            RatingDialog ratingDialog = RatingDialog.newInstance(mRide.getId());
            // The target lets RatingDialog reach this fragment; getId() is passed as the request
            // code.
            ratingDialog.setTargetFragment(this, getId());
            ratingDialog.show(getActivity().getSupportFragmentManager(),
                    RatingDialog.class.getSimpleName());
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initialize views
        driverPhotoView = (CircleImageView) view.findViewById(R.id.iv_ride_confirmed_profile);
        subtotalAmountText = (TextView) view.findViewById(R.id.subtotal);
        tipText = (TextView) view.findViewById(R.id.tv_ride_confirmed_complete_tip);
        rateText = (TextView) view.findViewById(R.id.tv_ride_confirmed_complete_rate);
        taxFeesAmountText = (TextView) view.findViewById(R.id.tax_fees_surcharges);
        discountAmountText = (TextView) view.findViewById(R.id.discount);
        totalAmountText = (TextView) view.findViewById(R.id.total);
        discountRow = (TableRow) view.findViewById(R.id.discount_container);
        ratingBar = (RatingBar) view.findViewById(R.id.rb_ride_confirmed_complete);
        // Touches on the bar go to RideCompleteTouchListener until updateViews removes that
        // listener once the ride is rated.
        ratingBar.setOnTouchListener(new RideCompleteTouchListener(this));
        CardView tipCardView = (CardView) view.findViewById(R.id.cv_ride_confirmed_complete_tip);
        tipCardView.setOnClickListener(this);
        Button doneButton = (Button) view.findViewById(R.id.b_ride_confirmed_complete);
        doneButton.setOnClickListener(this);

        // Fills the views straight away so they show mRide as soon as the layout exists.
        updateViews();
    }

    @Override
    public void updateRideViews() {
        updateViews();
    }

    @Override
    public void updateRideActions() {
    }

    /**
     * Updates ride info in the views if the data has changed
     */
    void updateViews() {
        // Nothing runs while mRide is null, and each text is only set when it differs from what
        // the view already shows.
        if (mRide != null) {
            // The fare block needs a transaction, pricing and a currency; without them the amount
            // views keep their previous text.
            if (mRide.getTransaction() != null && mRide.getPricing() != null &&
                    mRide.getPricing().getCurrency() != null) {
                String currency = mRide.getPricing().getCurrency();
                Transaction transaction = mRide.getTransaction();
                String subtotal = TextUtils.formatPriceAsString(transaction.getSubtotal(), currency);
                if (!subtotalAmountText.getText().toString().contentEquals(subtotal)) {
                    subtotalAmountText.setText(subtotal);
                }
                // Tax, fee and surcharge are added together before formatting and shown as a
                // single amount.
                String taxFeesString = TextUtils.formatPriceAsString(transaction.getTax() +
                        transaction.getFee() + transaction.getSurcharge(), currency);
                if (!taxFeesAmountText.getText().toString().contentEquals(taxFeesString)) {
                    taxFeesAmountText.setText(taxFeesString);
                }
                // A discount of zero or less hides the whole row.
                if (transaction.getDiscount() > 0) {
                    discountRow.setVisibility(View.VISIBLE);
                    String discount = TextUtils.formatPriceAsString(transaction.getDiscount(),
                            currency);
                    if (!discountAmountText.getText().toString().contentEquals(discount)) {
                        discountAmountText.setText(discount);
                    }
                } else discountRow.setVisibility(View.GONE);
                // A positive tip reads as the tip label, a colon, a space and the formatted
                // amount; a zero tip shows the add-tip prompt instead.
                if (transaction.getTip() > 0) {
                    String tipString = getString(R.string.tip)
                            .concat(getString(R.string.symbol_colon));
                    tipString += " " + TextUtils.formatPriceAsString(transaction.getTip(), currency);
                    if (!tipText.getText().toString().contentEquals(tipString)) {
                        tipText.setText(tipString);
                    }
                } else {
                    if (!tipText.getText().toString().contentEquals(getString(R.string.add_tip))) {
                        tipText.setText(getString(R.string.add_tip));
                    }
                }
                String total = TextUtils.formatPriceAsString(transaction.getAmount(), currency);
                if (!totalAmountText.getText().toString().contentEquals(total)) {
                    totalAmountText.setText(total);
                }
            }
            if (mRide.getAcceptedDriver() != null) {
                AcceptedDriver acceptedDriver = mRide.getAcceptedDriver();
                if (acceptedDriver.getDriver() != null) {
                    DriveSession driver = acceptedDriver.getDriver();
                    // A null or empty photo URL leaves the current image in place; otherwise
                    // Picasso loads it and shows the default profile drawable while loading and on
                    // error.
                    if (!android.text.TextUtils.isEmpty(driver.getPhoto())) {
                        Picasso.with(getActivity()).load(driver.getPhoto())
                                .placeholder(R.drawable.ic_profile_big)
                                .error(R.drawable.ic_profile_big).into(driverPhotoView);
                    }
                    // Without a first name the generic prompt is used.
                    if (driver.getFirstName() != null) {
                        rateText.setText(getString(R.string.rate_your_experience_with,
                                driver.getFirstName()));
                    } else {
                        rateText.setText(getString(R.string.rate_your_experience));
                    }
                }
            }
            // Once the rider has rated the ride, the stored rating replaces the prompt and the bar
            // stops taking input.
            if (mRide.isRatedByRider()) {
                // RatingUtils gives -1 when it has no value for this ride, and the bar is then
                // hidden.
                int rating = RatingUtils.getRating(mRide.getId());
                if (rating == -1) {
                    ratingBar.setVisibility(View.GONE);
                } else {
                    ratingBar.setVisibility(View.VISIBLE);
                    // The stored value is halved for the bar, e.g. 7 becomes 3.5 stars and 10
                    // becomes 5.0.
                    float scaledRating = rating / 2.0F;
                    ratingBar.setRating(scaledRating);
                }
                // kill the rating bar touch listener
                ratingBar.setOnTouchListener(null);
                // Overrides the driver-name prompt set above.
                rateText.setText(getString(R.string.driver_rated));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the tip card and the done button are registered with this listener; any other id is
        // ignored.
        if (id == R.id.cv_ride_confirmed_complete_tip) {
            showTipDialog();
        } else if (id == R.id.b_ride_confirmed_complete) {
            attemptCompleteRide();
        }
    }

    /**
     * Show the {@link TipDialog}
     */
    private void showTipDialog() {
        // Needs the same transaction, pricing and currency as the fare block, or no dialog opens;
        // the dialog gets the subtotal, the current tip and the currency.
        if (getActivity() != null && mRide != null && mRide.getTransaction() != null &&
                mRide.getPricing() != null && mRide.getPricing().getCurrency() != null) {
            Transaction transaction = mRide.getTransaction();
            String currency = mRide.getPricing().getCurrency();
            TipDialog tipDialog = TipDialog.newInstance(transaction.getSubtotal(),
                    transaction.getTip(), currency);
            tipDialog.show(getActivity().getSupportFragmentManager(), "tipDialog");
        }
    }

    /**
     * Checks if the user wants to complete the ride without having tipped
     */
    private void attemptCompleteRide() {
        // The tip check runs before the rating check, so a ride that is neither tipped nor rated
        // asks about the tip first. mRide is read without a null check, so it must be set before
        // this runs.
        if ((mRide.getTransaction() != null && mRide.getTransaction().getTip() > 0) || tipWaived) {
            if (mRide.isRatedByRider()) {
                // Both checks passed, so the host is told the ride is complete.
                mCallback.onRideComplete();
            } else {
                // The confirmation only appears while attached and resumed, otherwise the tap does
                // nothing; yes runs RideCompleteDoneClickListener and no just closes the dialog.
                if (getActivity() != null && isResumed()) {
                    new AlertDialog.Builder(getActivity())
                            .setTitle(getString(R.string.ride_not_rated_title))
                            .setMessage(getString(R.string.ride_not_rated_message))
                            .setPositiveButton(android.R.string.yes,
                                    new RideCompleteDoneClickListener(this))
                            .setNegativeButton(android.R.string.no, null)
                            .show();
                }
            }
        } else {
            if (getActivity() != null && isResumed()) {
                // Yes hands off to RideCompleteConfirmClickListener; no leaves the ride open.
                new AlertDialog.Builder(getActivity())
                        .setTitle(getString(R.string.ride_not_tipped_title))
                        .setMessage(getString(R.string.ride_not_tipped_message))
                        .setPositiveButton(android.R.string.yes,
                                new RideCompleteConfirmClickListener(this))
                        .setNegativeButton(android.R.string.no, null)
                        .show();
            }
        }
    }

    /**
     * Submits a tip to the api
     */
    private void submitTip(final int tip) {
        // Nothing happens while detached; the tip amount goes into RideCompleteTipSessionCallback,
        // which SessionUtils.validateSession gets along with the progress dialog.
        if (getActivity() != null) {
            // show the progress dialog
            progressDialog = DialogUtils.BuildProgressDialog(getActivity());
            progressDialog.show();
            SessionUtils.validateSession(getActivity(), progressDialog,
                    new RideCompleteTipSessionCallback(this, tip));
        }
    }

    /**
     * Submits a rating/review to the api
     */
    private void submitRating(final int rating, final String review) {
        // Follows the same steps as submitTip, with the rating and review carried in
        // RideCompleteRateDriverSessionCallback.
        if (getActivity() != null) {
            // show the progress dialog
            progressDialog = DialogUtils.BuildProgressDialog(getActivity());
            progressDialog.show();
            // validate session
            SessionUtils.validateSession(getActivity(), progressDialog,
                    new RideCompleteRateDriverSessionCallback(this, rating, review));
        }
    }

    /**
     * Validates the session before setting a favorite/reject preference for the driver
     *
     * @param preference preference to select
     */
    private void submitDriverPreference(String preference) {
        // Unlike the other submit methods, this opens no new progress dialog and passes the
        // progressDialog field as it stands.
        if (getActivity() != null) {
            // validate session
            SessionUtils.validateSession(getActivity(), progressDialog,
                    new RideCompleteUserMetadataSessionCallback(this, preference));
        }
    }

    /**
     * Show the dialog to confirm favorite/reject a driver
     */
    private void showDriverPreferenceDialog(String preference) {
        // Stored before the resumed check, so the pending value changes even when no dialog is
        // shown.
        pendingDriverPreference = preference;
        String message;
        // Only "driver_preference_preferred" picks the preferred message; any other value,
        // including "driver_preference_rejected", gets the rejected one.
        if (preference.equals("driver_preference_preferred")) {
            message = getString(R.string.set_driver_preference_preferred_message);
        } else {
            message = getString(R.string.set_driver_preference_rejected_message);
        }
        // Shown only while attached and resumed; the positive button uses the shared
        // preferenceClickListener and cancel just closes.
        if (getActivity() != null && isResumed()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.set_driver_preference)
                            .concat(getString(R.string.symbol_question)))
                    .setMessage(message)
                    .setPositiveButton(getString(R.string.set_preference), preferenceClickListener)
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    /**
     * Checks if a given driver is favorited/rejected in the user metadata
     *
     * @param favoriteDrivers list of {@link User} containing favorite drivers
     * @param rejectedDrivers list of {@link User} containing rejected drivers
     * @return true if the driver is not favorited/rejected, false if it is
     */
    private boolean isDriverNotInPreferenceList(List<User> favoriteDrivers, List<User> rejectedDrivers,
                                                String preference) {
        // The accepted driver, its session and the session's driver id must all be present; that
        // id string is compared below.
        if (mRide.getAcceptedDriver() != null && mRide.getAcceptedDriver().getDriver() != null &&
                mRide.getAcceptedDriver().getDriver().getDriver() != null) {
            List<User> drivers = null;
            String driverId = mRide.getAcceptedDriver().getDriver().getDriver();
            // Any preference other than these two leaves drivers null, and the method then returns
            // false.
            if (preference.equals("driver_preference_preferred"))
                drivers = favoriteDrivers;
            else if (preference.equals("driver_preference_rejected"))
                drivers = rejectedDrivers;
            if (drivers != null) {
                // Matches by user id. Example: preference "driver_preference_rejected" with
                // rejected ids A and B gives true for driver C and false for driver A.
                for (User driver : drivers) {
                    if (driver.getId().equals(driverId)) {
                        return false;
                    }
                }
                return true;
            }
        }
        // Reached when the driver id or the chosen list is missing, so those cases answer the same
        // as a driver already in the list.
        return false;
    }

    @Override
    public void onSubmit(int rating, String review) {
        // RatingDialog.Callback entry: the rating and review from the dialog are submitted
        // straight away.
        submitRating(rating, review);
    }

    /**
     * Updates a users metadata
     */
    private void updateUserMetadata(UserMetadata.UserMetadataUpdateParams updateParams) {
        // Follows the same progress-dialog and session steps as submitTip, with the update
        // parameters carried in RideCompleteUpdateMetadataSessionCallback.
        if (getActivity() != null) {
            // show the progress dialog
            progressDialog = DialogUtils.BuildProgressDialog(getActivity());
            progressDialog.show();
            // validate session
            SessionUtils.validateSession(getActivity(), progressDialog,
                    new RideCompleteUpdateMetadataSessionCallback(this, updateParams));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels every queued Volley request tagged with this fragment, so none of their
        // responses is delivered after the fragment stops.
        if (VolleyHelper.getInstance(getActivity()).getRequestQueue() != null) {
            VolleyHelper.getInstance(getActivity()).getRequestQueue().cancelAll(this);
        }
    }

    /**
     * Public entry for a chosen tip amount; it only forwards to submitTip.
     */
    public void UseTip(int tip) {
        submitTip(tip);
    }
}
