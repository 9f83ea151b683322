package com.lantara.android.template.driverPreferences.driverPreferences;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;

import com.lantara.android.sdk.model.User;
import com.lantara.android.template.BaseActivity;
import com.lantara.android.template.R;

import unnamed.DeletePreferenceClickListener;

/**
 * The rider's preferred and blocked drivers (DriverPreferencesFragment). Tapping a driver asks
 * whether to remove the preference; the fragment then removes it.
 */
public class DriverPreferencesActivity extends BaseActivity implements DriverPreferencesAdapter.Callback {

    /** The driver whose removal the dialog asks about. */
    private User selectedDriver;

    // Accessor used by the dialog's listener
    public static User getSelectedDriver(DriverPreferencesActivity activity) {
        return activity.selectedDriver;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_preferences);
        setToolbarBack();
    }

    /**
     * DriverPreferencesFragment casts its host to DriverPreferencesAdapter.Callback, so this
     * activity must implement it.
     */
    @Override
    public void onDriverClicked(User driver) {
        // Kept so the dialog's listener can read it through getSelectedDriver. A second tap before
        // confirming replaces it.
        selectedDriver = driver;
        new AlertDialog.Builder(this)
                .setTitle(getString(R.string.driver_preference_remove_title))
                .setMessage(getString(R.string.driver_preference_remove_message,
                        driver.getFirstName() + " " + driver.getLastName()))
                .setPositiveButton(R.string.driver_preference_remove, new DeletePreferenceClickListener(this))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
