/*
 * Lists the rider's corporate accounts, loading them on every resume and on pull to refresh.
 * fetchAccounts can show the progress bar, then starts a session check. When the check passes,
 * onSessionValid queues the accounts request through Volley with the access token and hands this
 * fragment to the response and error listener classes. The static accessors give those classes the
 * adapter and the three end states. Each end state goes through showState, which stops both
 * loading indicators and shows either the list or a message.
 */
package com.lantara.android.template.corporateAccounts.corporateAccounts;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.R;

import unnamed.CorporateAccountsErrorListener;
import unnamed.CorporateAccountsRefreshListener;
import unnamed.CorporateAccountsResponseListener;

/**
 * The corporate accounts linked to the rider's e-mail, with pull to refresh, an empty state and a
 * load-error state. The list is loaded each time the screen comes back, so an account just joined
 * shows.
 */
public class CorporateAccountsFragment extends Fragment implements SessionUtils.Callback {

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView listView;
    private TextView messageView;
    private ContentLoadingProgressBar progressBar;
    /**
     * Created anew in each onCreateView, so a recreated view starts with an empty list until the
     * next load ends.
     */
    private CorporateAccountsAdapter adapter;

    // Accessors used by the listener classes

    /**
     * Loads the accounts; showProgress shows the progress bar, which a pull to refresh does not
     * need because the refresh spinner already shows.
     */
    public static void fetchAccounts(CorporateAccountsFragment fragment, boolean showProgress) {
        fragment.fetchAccounts(showProgress);
    }

    public static CorporateAccountsAdapter getAdapter(CorporateAccountsFragment fragment) {
        return fragment.adapter;
    }

    public static void showList(CorporateAccountsFragment fragment) {
        fragment.showState(true, null);
    }

    public static void showEmptyList(CorporateAccountsFragment fragment) {
        // The empty state and the error state both hide the list and show a message. Only the
        // string resource differs.
        fragment.showState(false, fragment.getString(R.string.corporate_accounts_empty));
    }

    public static void showLoadError(CorporateAccountsFragment fragment) {
        fragment.showState(false, fragment.getString(R.string.corporate_accounts_load_error));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_corporate_accounts, container, false);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_corporate_accounts);
        swipeRefreshLayout.setOnRefreshListener(new CorporateAccountsRefreshListener(this));
        listView = (RecyclerView) rootView.findViewById(R.id.rv_corporate_accounts);
        listView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CorporateAccountsAdapter();
        listView.setAdapter(adapter);
        messageView = (TextView) rootView.findViewById(R.id.tv_corporate_accounts_message);
        progressBar = (ContentLoadingProgressBar) rootView.findViewById(R.id.pb_corporate_accounts);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView, so the progress bar and the list already exist when the
        // load starts.
        fetchAccounts(true);
    }

    private void fetchAccounts(boolean showProgress) {
        // A pull to refresh passes false, because the refresh spinner already shows.
        // ContentLoadingProgressBar waits a short delay before appearing, so a fast load may never
        // show the bar.
        if (showProgress) {
            progressBar.show();
        }
        // This session check has no progress dialog, unlike the join screen. The only feedback
        // while loading is the bar or the spinner.
        SessionUtils.validateSession(getActivity(), this);
    }

    @Override
    public void onSessionValid() {
        // The fragment may be detached by the time the session check ends. Then there is no
        // context for the request, and nothing is sent.
        if (getActivity() != null) {
            VolleyHelper.getInstance(getActivity()).addToRequestQueue(RequestHelper.getInstance(getActivity())
                    .BuildGetCorporateAccountsRequest(SessionUtils.getAccessToken(getActivity()),
                            new CorporateAccountsResponseListener(this), new CorporateAccountsErrorListener(this)));
        }
    }

    /**
     * Ends the loading and shows either the list or the message.
     */
    private void showState(boolean list, String message) {
        // Both indicators are reset in every state, because the load may have started on resume
        // (progress bar) or from a pull (refresh spinner).
        progressBar.hide();
        swipeRefreshLayout.setRefreshing(false);
        listView.setVisibility(list ? View.VISIBLE : View.GONE);
        messageView.setVisibility(list ? View.GONE : View.VISIBLE);
        // For the list state the message is null, which clears the text of the hidden message
        // view.
        messageView.setText(message);
    }
}
