/*
 * Receives the service level list from a request and pushes it into the ride setup fragment; the
 * flag fixed at construction picks between a plain refresh and one that also changes what the
 * panel shows.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.ServiceLevel;
import com.lantara.android.template.RideSetupFragment;

import java.util.List;

/**
 * Applies fetched service levels. With keepSelection false, it also collapses the details and
 * shows the level list.
 */
public class ServiceLevelsResponseListener implements Response.Listener {

    final RideSetupFragment fragment;
    /**
     * When true, applying levels skips the collapse and list display.
     */
    final boolean keepSelection;

    public ServiceLevelsResponseListener(RideSetupFragment fragment, boolean keepSelection) {
        this.fragment = fragment;
        this.keepSelection = keepSelection;
    }

    @Override
    public void onResponse(Object o) {
        applyServiceLevels((List<ServiceLevel>) o);
    }

    public void applyServiceLevels(List<ServiceLevel> levels) {
        // Levels are stored and the footer shown on every response, whatever the flag.
        RideSetupFragment.updateServiceLevels(fragment, levels);
        RideSetupFragment.showFooter(fragment);
        if (!keepSelection) {
            // Details collapse before the list is shown, so the list appears with the details
            // closed.
            RideSetupFragment.collapseDetails(fragment);
            RideSetupFragment.showServiceLevels(fragment, levels);
        }
    }
}
