/*
 * Seeds one preferred and one blocked driver through the user-metadata API, then opens the
 * driver-preferences screen from Settings and waits for its list to fill. It checks the four rows
 * the list shows, removes the preferred driver through the confirmation dialog, and reads the
 * metadata back to confirm the change. The seed is written before Settings is opened, and each
 * later step relies on the one before it having finished.
 */
package com.lantara.android.template.driverPreferences.driverPreferences;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lantara.android.template.R;
import com.lantara.android.template.RiderSteps;
import com.lantara.android.template.SettingsActivityNew;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The preferred and blocked drivers from Settings; one removed after the confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverPreferencesTest extends RiderSteps {

    @Test
    public void listsPreferredAndBlockedDriversAndRemovesOne() throws Exception {
        String token = signIn("pat27@example.com");
        // The body replaces both lists at once: the preferred one holds the driver whose name the
        // second row must show, and the blocked one holds the driver the fourth row must show.
        api("PUT", "/user/metadata", "{\"preferredDrivers\":[{\"_id\":\"drv_ana\"}],"
                + "\"rejectedDrivers\":[{\"_id\":\"drv_ben\"}]}", token);
        SettingsActivityNew settings = openSettings();
        clickPreference(settings, R.string.dr_pref_driver_key);
        DriverPreferencesActivity screen = started(DriverPreferencesActivity.class);

        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rv_driver_preferences);
        // The adapter may still be empty when the screen starts, so the test waits for four items:
        // one header and one name row for each of the two lists.
        idleUntil(() -> list.getAdapter().getItemCount() == 4);
        assertEquals("Preferred drivers", row(list, 0));
        assertEquals("Ana Silva", row(list, 1));
        assertEquals("Blocked drivers", row(list, 2));
        assertEquals("Ben Okafor", row(list, 3));

        // Position 1 is the only preferred driver. Clicking that row opens the confirmation
        // dialog, and its positive button confirms the removal.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // With the preferred list now empty, its row shows "None" in place of a name. Waiting on
        // that text shows that the removal reached the list, and it must finish before the server
        // is queried.
        idleUntil(() -> "None".equals(row(list, 1)));
        JsonObject metadata = api("GET", "/user/metadata", null, token).getAsJsonObject();
        // The preferred list is empty on the server, and the next assertion shows that removing
        // one list's driver left the blocked list as it was seeded.
        assertEquals(0, metadata.getAsJsonArray("preferredDrivers").size());
        assertEquals("drv_ben", metadata.getAsJsonArray("rejectedDrivers").get(0).getAsJsonObject()
                .get("_id").getAsString());
    }

    /**
     * Gives null when no view holder is bound at that position, such as a row that is not laid out
     * yet, so the polling in idleUntil keeps waiting rather than throwing.
     */
    private static String row(RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_driver_preference))
                .getText().toString();
    }
}
