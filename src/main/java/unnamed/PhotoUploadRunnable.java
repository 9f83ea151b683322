package unnamed;

import com.lantara.android.template.EditProfileActivity;

/**
 * Deferred task that starts the profile image upload on the given activity.
 */
public class PhotoUploadRunnable implements Runnable {

    /**
     * The activity stays reachable through this field for as long as the runnable itself is
     * referenced, even after the activity finishes.
     */
    final EditProfileActivity activity;

    public PhotoUploadRunnable(EditProfileActivity activity) {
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
        // The activity is not checked for finishing here; the callee gets it as passed.
        EditProfileActivity.callUploadProfileImage(activity);
    }
}
