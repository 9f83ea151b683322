/*
 * Self-rescheduling task that checks for nearby drivers, then posts itself back to the fragment's
 * handler.
 */
package unnamed;

import com.lantara.android.template.RideSetupFragment;

public class PeriodicUpdateRunnable implements Runnable {

    final RideSetupFragment fragment;

    public PeriodicUpdateRunnable(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
		/* Do periodic tasks here */
        RideSetupFragment.checkNearbyDrivers(fragment);
        // Repeats every 1000 ms for as long as its callbacks are not removed from that handler.
        RideSetupFragment.getHandler(fragment).postDelayed(this, 1000);
    }
}
