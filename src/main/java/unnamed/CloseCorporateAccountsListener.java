/*
 * Finishes the corporate accounts activity when the bound view is tapped; it keeps the activity
 * only in order to call finish.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.corporateAccounts.corporateAccounts.CorporateAccountsActivity;

public class CloseCorporateAccountsListener implements View.OnClickListener
{
    final CorporateAccountsActivity activity;

    public CloseCorporateAccountsListener(CorporateAccountsActivity pActivity)
    {
        activity = pActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
