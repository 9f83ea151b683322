/*
 * Runs after layout to fit the map around the ride setup panel: it pads the map's bottom so its
 * usable area ends where the pickup container begins, then moves the camera, without animation, to
 * the last known location or a fixed fallback point. It unregisters itself from the pickup
 * container's tree observer at the end, so this runs on one layout pass.
 */
package unnamed;

import android.support.v7.widget.Toolbar;
import android.view.ViewTreeObserver;
import android.view.Window;

import com.lantara.android.shared.util.LocationUtils;
import com.lantara.android.template.MainActivity;
import com.lantara.android.template.RideSetupFragment;
import com.google.android.gms.maps.model.LatLng;

public class MapLayoutListener implements  ViewTreeObserver.OnGlobalLayoutListener { 

        final RideSetupFragment fragment;

        public MapLayoutListener(RideSetupFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onGlobalLayout() {
            if (fragment.getActivity() != null && fragment.getActivity().getWindow() != null) {
                // Visible height is the content area less the toolbar when present; for example
                // 1800 px content and a 168 px toolbar leave 1632.
                int totalHeight = fragment.getActivity().getWindow().findViewById(Window.ID_ANDROID_CONTENT).getHeight();
                // Assumes the host activity is MainActivity; any other host fails this cast.
                Toolbar toolbar = ((MainActivity) fragment.getActivity()).getActionBarToolbar();
                if (toolbar != null) {
                    totalHeight -= toolbar.getHeight();
                }
                int top = RideSetupFragment.getPickupContainer(fragment).getTop();

                // Padding is the height left below the container's top; with 1632 and a top of
                // 1200, the bottom padding is 432.
                RideSetupFragment.getGoogleMap(fragment).setPadding(0, 0, 0, totalHeight - top);

                fragment.mLatLng = LocationUtils.getLastLatLng(fragment.getActivity());
                if (fragment.mLatLng != null) {
                    RideSetupFragment.moveMapTo(fragment, fragment.mLatLng, false);
                } else {
                    // No known location: center on a fixed default position
                    RideSetupFragment.moveMapTo(fragment, new LatLng(39.000000, -95.000000), false);
                }
            }

            // Removed even when the activity was missing, so the listener never fires again.
            RideSetupFragment.getPickupContainer(fragment).getViewTreeObserver().removeGlobalOnLayoutListener(this);

        }

    }
