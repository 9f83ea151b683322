/*
 * Adapter callback that passes the service level tapped in the list to the ride setup fragment,
 * which performs the selection; this class only holds the fragment.
 */
package unnamed;

import com.lantara.android.sdk.model.ServiceLevel;
import com.lantara.android.template.RideSetupFragment;
import com.lantara.android.template.ServiceLevelAdapter;

public class ServiceLevelClickListener implements ServiceLevelAdapter.Callback {

    final RideSetupFragment fragment;

    public ServiceLevelClickListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceLevelClicked(ServiceLevel level) {
        RideSetupFragment.selectServiceLevel(fragment, level);
    }
}
