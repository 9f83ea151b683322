/*
 * Finishes the add-account activity when the bound view is tapped, returning to the screen that
 * started it with nothing saved or sent.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.corporateAccounts.addCorporateAccount.AddCorporateAccountActivity;

public class CloseActivityClickListener implements View.OnClickListener
{
    final AddCorporateAccountActivity activity;

    public CloseActivityClickListener(AddCorporateAccountActivity pActivity)
    {
        activity = pActivity;
    }

    @Override
    public void onClick(View v)
    {
        activity.finish();
    }
}
