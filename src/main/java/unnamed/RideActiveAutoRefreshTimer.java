/*
 * Drives a repeating ride refresh for the active-ride fragment, where each full countdown triggers
 * one quiet refresh and then starts the countdown again.
 */
package unnamed;

import android.os.CountDownTimer;

import com.lantara.android.template.RideActiveFragment;

public class RideActiveAutoRefreshTimer extends CountDownTimer {
    final RideActiveFragment fragment;

    public RideActiveAutoRefreshTimer(RideActiveFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) { /* Not Used */ }

    // On a completed cycle
    @Override
    public void onFinish() {
        fragment.doRefreshRide(false); // Refresh ride
        // Restarting from onFinish makes the cycle endless, so it runs until cancel() is called on
        // this timer.
        this.start(); // Restart Timer
    }
}
