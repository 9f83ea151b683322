/*
 * Reacts to a failed account-add request by closing the progress dialog and passing the Volley
 * error to the shared error handler.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.corporateAccounts.addCorporateAccount.AddCorporateAccountFragment;

public class AddAccountErrorListener implements Response.ErrorListener
{
    final AddCorporateAccountFragment fragment;

    public AddAccountErrorListener(AddCorporateAccountFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // A null activity means the fragment has been detached, so both UI steps are skipped.
        if(fragment.getActivity() != null)
        {
            AddCorporateAccountFragment.getProgressDialog(fragment).dismiss();
            ErrorHelper.handleError(fragment.getActivity(), error);
        }
    }
}
