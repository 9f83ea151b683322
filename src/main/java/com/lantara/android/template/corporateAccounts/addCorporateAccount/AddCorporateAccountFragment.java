/*
 * Takes a corporate account code and sends a request to join that account. The submit button gets
 * an AddAccountClickListener built with this fragment. The static accessors give that listener
 * class the code field, sendJoinRequest and the progress dialog. sendJoinRequest stores the code,
 * shows a progress dialog and starts a session check. The check calls onSessionValid, which queues
 * the join request through Volley with the current access token. The success and error listeners
 * get this fragment.
 */
package com.lantara.android.template.corporateAccounts.addCorporateAccount;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.R;

import unnamed.AddAccountClickListener;
import unnamed.AddAccountErrorListener;
import unnamed.AddAccountSuccessListener;

/**
 * The account code field and the button that sends the join request; the server refuses a code
 * that belongs to no account.
 */
public class AddCorporateAccountFragment extends Fragment implements SessionUtils.Callback {

    private TextInputLayout accountNumberLayout;
    private ProgressDialog progressDialog;
    /**
     * Keeps the code between sendJoinRequest and onSessionValid, because the session check
     * finishes later and its callback takes no arguments.
     */
    private String code;

    // Accessors used by the listener classes
    public static TextInputLayout getAccountNumberLayout(AddCorporateAccountFragment fragment) {
        return fragment.accountNumberLayout;
    }

    /**
     * Static entry points let the listener classes, which hold only the fragment, reach its
     * private members.
     */
    public static void sendJoinRequest(AddCorporateAccountFragment fragment, String code) {
        fragment.sendJoinRequest(code);
    }

    public static ProgressDialog getProgressDialog(AddCorporateAccountFragment fragment) {
        return fragment.progressDialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_add_corporate_account, container, false);
        accountNumberLayout = (TextInputLayout) rootView.findViewById(R.id.til_add_corporate_account_number);
        rootView.findViewById(R.id.b_add_corporate_account_submit).setOnClickListener(new AddAccountClickListener(this));
        return rootView;
    }

    private void sendJoinRequest(String code) {
        this.code = code;
        // A new dialog is built for each request and replaces the field, so getProgressDialog
        // returns the one for the latest request. The same dialog goes to the session check.
        progressDialog = DialogUtils.BuildProgressDialog(getActivity());
        progressDialog.show();
        SessionUtils.validateSession(getActivity(), progressDialog, this);
    }

    @Override
    public void onSessionValid() {
        // The session check ends asynchronously, so the fragment may be detached by then. Without
        // an activity there is no context to build the request, and nothing is sent.
        if (getActivity() != null) {
            VolleyHelper.getInstance(getActivity()).addToRequestQueue(RequestHelper.getInstance(getActivity())
                    .BuildJoinCorporateAccountRequest(SessionUtils.getAccessToken(getActivity()), code,
                            new AddAccountSuccessListener(this), new AddAccountErrorListener(this)));
        }
    }
}
