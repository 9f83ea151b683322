/*
 * Handles a failed corporate accounts load by switching the fragment to its load-error state and
 * passing the Volley error to the shared error handler.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.corporateAccounts.corporateAccounts.CorporateAccountsFragment;

public class CorporateAccountsErrorListener implements Response.ErrorListener {
    final CorporateAccountsFragment fragment;

    public CorporateAccountsErrorListener(CorporateAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // With no activity the fragment is detached, so neither the error view nor the handler,
        // which takes the activity, is touched.
        if (fragment.getActivity() != null) {
            CorporateAccountsFragment.showLoadError(fragment);
            ErrorHelper.handleError(fragment.getActivity(), error);
        }
    }
}
