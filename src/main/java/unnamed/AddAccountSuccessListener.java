/*
 * On a successful account-add response, closes the progress dialog, shows a short confirmation
 * toast and finishes the hosting activity; the response body itself is not read.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.template.R;
import com.lantara.android.template.corporateAccounts.addCorporateAccount.AddCorporateAccountFragment;

public class AddAccountSuccessListener implements Response.Listener
{
    final AddCorporateAccountFragment fragment;

    public AddAccountSuccessListener(AddCorporateAccountFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onResponse(Object response)
    {
        // No UI work happens once the fragment has left its activity.
        if(fragment.getActivity() != null)
        {
            AddCorporateAccountFragment.getProgressDialog(fragment).dismiss();

            Toast.makeText(fragment.getActivity(),
                    fragment.getString(R.string.success_corporate_account_added),
                    Toast.LENGTH_SHORT).show();
            // Closing the screen is the last step, after the confirmation is shown.
            fragment.getActivity().finish();
        }
    }
}
