package unnamed;

import com.lantara.android.template.MainActivity;

/**
 * Deferred task that makes the setup fragment re-check its ride values.
 */
public class RideValuesRefreshRunnable implements Runnable {

    final MainActivity activity;

    public RideValuesRefreshRunnable(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * When an object implementing interface <code>Runnable</code> is used
     * to create a thread, starting the thread causes the object's
     * <code>run</code> method to be called in that separately executing
     * thread.
     * <p/>
     * The general contract of the method <code>run</code> is that it may
     * take any action whatsoever.
     *
     * @see Thread#run()
     */
    @Override
    public void run() {
        MainActivity.getSetupFragment(activity).checkRideValues();
    }

}
