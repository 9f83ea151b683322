/*
 * Handles a tap that submits the account number typed into the fragment's input layout. It clears
 * any earlier error and reads the text. A non-empty value goes to the fragment's join request; an
 * empty one marks the field with an error and focuses it.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.lantara.android.template.R;
import com.lantara.android.template.corporateAccounts.addCorporateAccount.AddCorporateAccountFragment;

public class AddAccountClickListener implements View.OnClickListener
{
    final AddCorporateAccountFragment fragment;

    public AddAccountClickListener(AddCorporateAccountFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onClick(View v)
    {
        // getEditText is null when the layout holds no edit text, and then the tap does nothing.
        if (AddCorporateAccountFragment.getAccountNumberLayout(fragment).getEditText() != null)
        {
            // The old error is cleared first so it does not stay visible after a valid entry.
            AddCorporateAccountFragment.getAccountNumberLayout(fragment).setErrorEnabled(false);
            String code =
                    AddCorporateAccountFragment.getAccountNumberLayout(fragment).getEditText().getText().toString();

            // Only an empty string is refused here; text made only of spaces counts as non-empty
            // and is sent as typed.
            if (!TextUtils.isEmpty(code))
            {
                AddCorporateAccountFragment.sendJoinRequest(fragment, code);
            }
            else
            {
                AddCorporateAccountFragment.getAccountNumberLayout(fragment)
                        .setError(fragment.getString(R.string.error_invalid_account_number));
                // Focus moves back to the field so the user can correct the entry at once.
                AddCorporateAccountFragment.getAccountNumberLayout(fragment).getEditText().requestFocus();
            }
        }
    }
}
