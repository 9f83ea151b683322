/*
 * Polls the active ride by refreshing it at the end of every countdown, then restarting the same
 * countdown.
 */
package unnamed;

import android.os.CountDownTimer;

import com.lantara.android.template.RideActiveFragment;

public class RideActivePollTimer extends CountDownTimer {
    final RideActiveFragment fragment;

    public RideActivePollTimer(RideActiveFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    @Override
    public void onTick(long millisUntilFinished) { /* Not Used */ }

    // On a completed cycle
    @Override
    public void onFinish() {
        fragment.doRefreshRide(false); // Refresh ride
        // Because onFinish restarts the timer, polling only stops when cancel() is called on this
        // timer.
        this.start(); // Restart Timer
    }
}
