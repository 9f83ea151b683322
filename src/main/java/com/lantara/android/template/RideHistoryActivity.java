package com.lantara.android.template;

import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.lantara.android.sdk.model.temp.RiderRide;

/**
 * Hosts {@link RideHistoryFragment}, opened from the drawer of {@link MainActivity}. It is the
 * history adapter's {@link RideHistoryAdapter.Callbacks}: a tapped ride opens its receipt. (MainActivity
 * cannot be the host: its {@code onRideClicked} already picks a ride of "My rides".)
 */
public class RideHistoryActivity extends BaseActivity implements RideHistoryAdapter.Callbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ride_history);
        setToolbarBack();
        // Only on a first start: after recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_ride_history_container, new RideHistoryFragment())
                    .commit();
        }
    }

    @Override
    public void onRideClicked(RiderRide ride) {
        Intent intent = new Intent(this, RideReceiptActivity.class);
        // The ride travels as Gson JSON, which RideReceiptActivity parses back into RiderRide with
        // Gson.
        intent.putExtra(RideReceiptActivity.EXTRA_RIDE, new Gson().toJson(ride));
        startActivity(intent);
    }
}
