/*
 * Reports a failed service levels request through the shared error helper; unlike the success
 * path, it leaves the footer and level list as they were.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.RideSetupFragment;

public class ServiceLevelsErrorListener implements Response.ErrorListener {

    final RideSetupFragment fragment;

    public ServiceLevelsErrorListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError e) {
        ErrorHelper.handleError(fragment.getActivity(), e, null);
    }

}
