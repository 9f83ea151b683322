package com.lantara.android.template.corporateAccounts.corporateAccounts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.ServiceLevel;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.template.R;
import com.lantara.android.template.RiderSteps;
import com.lantara.android.template.corporateAccounts.addCorporateAccount.AddCorporateAccountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The corporate accounts from the drawer; joining one by its code (a wrong code refused);
 * its service levels then come first, as the booking screen's Corporate section.
 */
@RunWith(RobolectricTestRunner.class)
public class CorporateAccountsTest extends RiderSteps {

    @Test
    public void joinsAnAccountByCodeAndListsIt() throws Exception {
        String token = signIn("pat28@example.com");
        CorporateAccountsActivity accounts = drawer(openMain(), R.id.nav_main_corporate_accounts,
                CorporateAccountsActivity.class);
        // Kept here because the started call below replaces the shared controller with the add
        // screen's.
        ActivityController<?> accountsScreen = controller;
        final TextView message = (TextView) accounts.findViewById(R.id.tv_corporate_accounts_message);
        // A newly signed-up rider has no accounts, so the first load must end with the empty text;
        // otherwise idleUntil fails with "timed out".
        idleUntil(() -> accounts.getString(R.string.corporate_accounts_empty).contentEquals(message.getText()));

        accounts.findViewById(R.id.fab_corporate_accounts_add).performClick();
        AddCorporateAccountActivity add = started(AddCorporateAccountActivity.class);
        EditText code = ((TextInputLayout) add.findViewById(R.id.til_add_corporate_account_number)).getEditText();
        code.setText("NOPE-1");
        add.findViewById(R.id.b_add_corporate_account_submit).performClick();
        // The refusal comes back from the server asynchronously, so wait until the latest dialog
        // is an AlertDialog before reading its message.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals("No corporate account with this code", ((TextView) ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.message)).getText().toString());

        code.setText("ACME-2024");
        add.findViewById(R.id.b_add_corporate_account_submit).performClick();
        // Only a successful join finishes the add screen, so finishing marks that the server's
        // answer was handled.
        idleUntil(add::isFinishing);
        assertEquals(add.getString(R.string.success_corporate_account_added), ShadowToast.getTextOfLatestToast());

        // Back on the list, it shows the joined account.
        accountsScreen.pause().resume();
        final RecyclerView list = (RecyclerView) accounts.findViewById(R.id.rv_corporate_accounts);
        // Rows bind only after the reload's answer arrives, so poll until position 0 has a view
        // holder.
        idleUntil(() -> list.findViewHolderForAdapterPosition(0) != null);
        assertEquals("Acme Corp", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.tv_corporate_account_name)).getText().toString());

        // The levels the booking screen asks for at a pickup now start with the account's own.
        final AtomicReference<List<ServiceLevel>> levels = new AtomicReference<>();
        // The error listener is null, so a failed request leaves levels unset and the wait below
        // fails with "timed out".
        VolleyHelper.getInstance(app()).addToRequestQueue(RequestHelper.getInstance(app())
                .BuildGetServiceLevelsRequest(token, new double[]{39.0997, -94.5786}, true, levels::set, null));
        idleUntil(() -> levels.get() != null);
        // Looking at index 0 checks the ordering: the account's levels must come before the
        // general ones.
        assertTrue(levels.get().get(0).getCorporateAccount() != null);
        assertEquals("Acme Corp", levels.get().get(0).getCorporateAccount().getBusinessName());
    }
}
