/*
 * Opens the add-account screen as a new activity on top of the corporate accounts list whenever
 * the bound view is tapped.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lantara.android.template.corporateAccounts.addCorporateAccount.AddCorporateAccountActivity;
import com.lantara.android.template.corporateAccounts.corporateAccounts.CorporateAccountsActivity;

public class AddCorporateAccountClickListener implements View.OnClickListener
{
    final CorporateAccountsActivity activity;

    public AddCorporateAccountClickListener(CorporateAccountsActivity pActivity)
    {
        activity = pActivity;
    }

    @Override
    public void onClick(View v)
    {
        // The listing activity is not finished here, so it remains below the new screen.
        activity.startActivity(new Intent(activity, AddCorporateAccountActivity.class));
    }
}
