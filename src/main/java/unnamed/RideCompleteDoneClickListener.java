/*
 * Dialog button handler that reports the finished ride to the fragment's host callback, whichever
 * button was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.RideCompleteFragment;

public class RideCompleteDoneClickListener implements DialogInterface.OnClickListener {
    final RideCompleteFragment fragment;

    public RideCompleteDoneClickListener(RideCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) { fragment.mCallback.onRideComplete(); }
}
