/*
 * Lists a user's unpaid rides, one row per entry, in an alert dialog. newInstance turns the list
 * into JSON in the arguments, and onCreate parses it back with Gson. onCreateDialog then hands the
 * resulting list to UnpaidRidesAdapter. When the argument is missing, the dialog shows an empty
 * list.
 */
package com.lantara.android.shared.unpaidRides;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.lantara.android.shared.model.UnpaidRides;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import unnamed.UnpaidRidesListTypeToken;

/**
 * Dialog to display the number of unpaid rides that a user has
 * and the total amount that owe across the given currencies.
 */
public class UnpaidRidesDialog extends DialogFragment {

    /**
     * Starts as an empty list, so the adapter has something to count when no JSON argument is
     * present.
     */
    private List<UnpaidRides> rides = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String unpaidRidesJson = getArguments().getString("extra_unpaidrides");
        // The type token supplies the generic List<UnpaidRides> type, which a plain class literal
        // cannot express, so Gson builds UnpaidRides elements.
        if (unpaidRidesJson != null)
            rides = new Gson().fromJson(unpaidRidesJson, new UnpaidRidesListTypeToken(this).getType());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        return new AlertDialog.Builder(getContext())
                .setTitle("Unpaid Rides")
                .setAdapter(new UnpaidRidesAdapter(getContext(), rides), null)
                .create();
    }

    public static UnpaidRidesDialog newInstance(List<UnpaidRides> unpaidRides) {
        UnpaidRidesDialog unpaidRidesDialog = new UnpaidRidesDialog();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putString("extra_unpaidrides", new Gson().toJson(unpaidRides));
        unpaidRidesDialog.setArguments(args);
        return unpaidRidesDialog;
    }


}
