/*
 * Decodes the ride from the intent's Gson JSON, shows the progress bar, then validates the session
 * twice: once with GetRideReceiptCallback and once with RideReceiptMetadataLoader. The static
 * bridges give those callbacks and the dialog listeners access to fields and private steps. For
 * example, they load receipt HTML into the WebView, store the rider's metadata, recompute or fade
 * out the driver panel, and start the e-mail resend. The send menu item and the two driver buttons
 * each ask first. Each confirm dialog's positive listener gets this activity, and the driver
 * listener also gets the chosen metadata key. Both the resend and the driver update show a
 * progress dialog kept in progressDialog.
 */
package com.lantara.android.template;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.google.gson.Gson;
import com.lantara.android.sdk.model.User;
import com.lantara.android.sdk.model.UserMetadata;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.SessionUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.DriverUpdateClickListener;
import unnamed.GetRideReceiptCallback;
import unnamed.HideOnAnimationEndListener;
import unnamed.ResendRideReceiptCallback;
import unnamed.RideReceiptDialogClickListener;
import unnamed.RideReceiptMetadataLoader;
import unnamed.UserMetadataUpdater;

/**
 * The receipt of one completed ride, given as Gson JSON under {@link #EXTRA_RIDE}: the server's
 * HTML receipt, an action that has the receipt e-mailed again, and, while the ride's driver is in
 * neither of the rider's driver lists, a panel to mark the driver preferred or blocked.
 */
public class RideReceiptActivity extends BaseActivity implements View.OnClickListener {

    /**
     * RideHistoryActivity fills this extra with the ride as Gson JSON, and onCreate reads it back
     * as a RiderRide.
     */
    public static final String EXTRA_RIDE = "EXTRA_RIDE";

    /** Metadata keys of the two driver lists, as RideCompleteFragment names them. */
    private static final String PREFERENCE_PREFERRED = "driver_preference_preferred";
    /**
     * doUpdateUserMetadata treats any key other than the preferred one as this rejected list.
     */
    private static final String PREFERENCE_REJECTED = "driver_preference_rejected";

    private RiderRide ride;
    /**
     * Stays null until the metadata loader stores it. While it is null the panel stays hidden, and
     * a driver update starts from an empty list.
     */
    private UserMetadata userMetadata;
    private WebView receiptView;
    private ContentLoadingProgressBar progressBar;
    /**
     * Each resend or driver update replaces this dialog, so the getter returns the one shown last.
     */
    private ProgressDialog progressDialog;
    private View preferencesContainer;
    private View preferredButton;
    private View rejectedButton;

    // Bridges used by the former inner classes in unnamed.

    public static RiderRide getRide(RideReceiptActivity activity) {
        return activity.ride;
    }

    public static ContentLoadingProgressBar getProgressBar(RideReceiptActivity activity) {
        return activity.progressBar;
    }

    public static void loadReceiptHtml(RideReceiptActivity activity, String html) {
        // With no base URL, relative links in the receipt HTML have nothing to resolve against.
        activity.receiptView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
    }

    public static ProgressDialog getProgressDialog(RideReceiptActivity activity) {
        return activity.progressDialog;
    }

    public static void setUserMetadata(RideReceiptActivity activity, UserMetadata metadata) {
        activity.userMetadata = metadata;
    }

    public static void updatePreferencesVisibility(RideReceiptActivity activity) {
        activity.updatePreferencesVisibility();
    }

    public static View getPreferencesContainer(RideReceiptActivity activity) {
        return activity.preferencesContainer;
    }

    public static void hidePreferencesContainer(RideReceiptActivity activity) {
        activity.hidePreferencesContainer();
    }

    public static void invokeSendReceiptEmail(RideReceiptActivity activity) {
        activity.sendReceiptEmail();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_receipt);
        setToolbarBack();
        ride = new Gson().fromJson(getIntent().getStringExtra(EXTRA_RIDE), RiderRide.class);

        receiptView = (WebView) findViewById(R.id.wv_ride_receipt);
        progressBar = (ContentLoadingProgressBar) findViewById(R.id.pb_ride_receipt);
        preferencesContainer = findViewById(R.id.ll_ride_receipt_preferences);
        preferredButton = findViewById(R.id.b_ride_receipt_preferred);
        rejectedButton = findViewById(R.id.b_ride_receipt_rejected);
        preferredButton.setOnClickListener(this);
        rejectedButton.setOnClickListener(this);

        progressBar.show();
        // The two requests start back to back, and nothing here orders their replies.
        SessionUtils.validateSession(this, new GetRideReceiptCallback(this));
        SessionUtils.validateSession(this, new RideReceiptMetadataLoader(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.ride_receipt, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ride_receipt_send) {
            new AlertDialog.Builder(this)
                    .setTitle(R.string.receipt_send_title)
                    .setMessage(R.string.receipt_send_message)
                    .setPositiveButton(R.string.receipt_send, new RideReceiptDialogClickListener(this))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The preferred and blocked buttons ask before the driver is put on that list.
     */
    @Override
    public void onClick(View v) {
        // Only the two driver buttons use this listener, so any view other than the preferred
        // button means the blocked list.
        String preference = v == preferredButton ? PREFERENCE_PREFERRED : PREFERENCE_REJECTED;
        new AlertDialog.Builder(this)
                .setTitle(R.string.receipt_preference_title)
                .setMessage(v == preferredButton ? R.string.receipt_preference_preferred_message
                        : R.string.receipt_preference_rejected_message)
                .setPositiveButton(R.string.receipt_preference_set, new DriverUpdateClickListener(this, preference))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    private void sendReceiptEmail() {
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();
        SessionUtils.validateSession(this, progressDialog, new ResendRideReceiptCallback(this));
    }

    /**
     * Puts the driver on the list the preference names; the update sends that whole list, the
     * stored one plus this driver.
     */
    public void doUpdateUserMetadata(String driverUserId, String preference) {
        // The driver is sent as a User with only its id set.
        User driver = new User();
        driver.setId(driverUserId);
        UserMetadata.UserMetadataUpdateParams params = new UserMetadata.UserMetadataUpdateParams();
        // Only one of the two lists is filled in the params; the other keeps its default.
        if (PREFERENCE_PREFERRED.equals(preference)) {
            params.preferredDrivers = listWith(userMetadata == null ? null : userMetadata.getPreferredDrivers(), driver);
        } else {
            params.rejectedDrivers = listWith(userMetadata == null ? null : userMetadata.getRejectedDrivers(), driver);
        }
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();
        SessionUtils.validateSession(this, progressDialog, new UserMetadataUpdater(this, params));
    }

    private static List<User> listWith(List<User> users, User user) {
        // A new list is made, so the stored metadata is not changed before the server answers. For
        // example, stored [A, B] plus driver C gives [A, B, C].
        List<User> list = users == null ? new ArrayList<User>() : new ArrayList<>(users);
        list.add(user);
        return list;
    }

    /**
     * The panel shows only when the ride has a driver that is in neither list.
     */
    private void updatePreferencesVisibility() {
        // Each link of the driver chain may be null, and missing metadata also hides the panel.
        // The innermost getDriver() is the driver's id string.
        boolean show = userMetadata != null && ride.getAcceptedDriver() != null
                && ride.getAcceptedDriver().getDriver() != null
                && ride.getAcceptedDriver().getDriver().getDriver() != null;
        if (show) {
            String driverId = ride.getAcceptedDriver().getDriver().getDriver();
            // Example: driver "d7" in the preferred list gives false here, and the panel is
            // hidden.
            show = !contains(userMetadata.getPreferredDrivers(), driverId)
                    && !contains(userMetadata.getRejectedDrivers(), driverId);
        }
        preferencesContainer.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private static boolean contains(List<User> users, String userId) {
        if (users != null) {
            for (User user : users) {
                // Calling equals on userId means a list entry with a null id never matches.
                if (userId.equals(user.getId())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Fades the panel out; HideOnAnimationEndListener then takes it out of the layout.
     */
    private void hidePreferencesContainer() {
        // The fade sets alpha to 0 but keeps the panel's space in the layout until the listener
        // runs.
        preferencesContainer.animate().alpha(0f).setListener(new HideOnAnimationEndListener(this));
    }
}
