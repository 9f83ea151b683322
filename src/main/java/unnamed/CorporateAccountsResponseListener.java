/*
 * Receives a successful corporate accounts response and casts it to a list of accounts. A
 * non-empty list switches the fragment to its list view and replaces the adapter's data; an empty
 * list shows the empty state.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.CorporateAccount;
import com.lantara.android.template.corporateAccounts.corporateAccounts.CorporateAccountsFragment;

import java.util.List;

public class CorporateAccountsResponseListener implements Response.Listener {
    final CorporateAccountsFragment fragment;

    public CorporateAccountsResponseListener(CorporateAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        showAccounts((List<CorporateAccount>)response);
    }

    public void showAccounts(List<CorporateAccount> accounts) {
        // Results that arrive after the fragment has lost its activity are dropped without
        // touching any view.
        if (fragment.getActivity() != null) {
            if (!accounts.isEmpty()) {
                CorporateAccountsFragment.showList(fragment);
                CorporateAccountsFragment.getAdapter(fragment).replaceData(accounts);
            } else {
                CorporateAccountsFragment.showEmptyList(fragment);
            }
        }
    }
}
