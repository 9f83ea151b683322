/*
 * Turns a swipe-to-refresh gesture into a new account fetch on the corporate accounts fragment,
 * passing false as the fetch's second argument.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lantara.android.template.corporateAccounts.corporateAccounts.CorporateAccountsFragment;

public class CorporateAccountsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final CorporateAccountsFragment fragment;

    public CorporateAccountsRefreshListener(CorporateAccountsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        CorporateAccountsFragment.fetchAccounts(fragment, false);
    }
}
