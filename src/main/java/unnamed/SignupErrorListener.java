/*
 * On a failed signup request, closes the signup progress dialog and passes the error to the shared
 * handler, unless the activity is already finishing.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.SignupActivity;

public class SignupErrorListener implements Response.ErrorListener
{
    final SignupActivity activity;

    public SignupErrorListener(SignupActivity pActivity)
    {
        activity = pActivity;
    }

    @Override
    public void onErrorResponse(VolleyError error)
    {
        // When isFinishing is true, the dialog and the error display are skipped.
        if (!activity.isFinishing())
        {
            SignupActivity.getProgressDialog(activity).dismiss();

            ErrorHelper.handleError(activity, error, null);
        }
    }
}
