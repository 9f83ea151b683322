/*
 * On every layout pass, pads the bottom of the ride screen's map so its visible area ends at the
 * top of the status text. The available height is the content view height minus the toolbar
 * height.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;

import com.lantara.android.template.MainActivity;
import com.lantara.android.template.RideActiveFragment;

public class RideActiveLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RideActiveFragment fragment;

    public RideActiveLayoutListener(RideActiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.getActivity() != null && fragment.getActivity().getWindow() != null) {
            int viewHeight = fragment.getActivity().getWindow().findViewById(android.R.id.content).getHeight();

            // Subtract the toolbar height
            Toolbar toolbar = ((MainActivity) fragment.getActivity()).getActionBarToolbar();
            if (toolbar != null) {
                int toolbarHeight = toolbar.getHeight();
                viewHeight -= toolbarHeight;
            }

            // Determine offset on status view
            int mapHeight = RideActiveFragment.getStatusText(fragment).getTop();
            // Example: a 1800 px content view and a 150 px toolbar give 1650; with the status text
            // top at 1200, the bottom padding is 450.
            RideActiveFragment.getGoogleMap(fragment)
                    .setPadding(0, 0, 0, viewHeight - mapHeight);
        }
    }
}
