/*
 * Handles a failed card update started by its parent callback: it closes the edit card progress
 * dialog and shows the error while the fragment is attached.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;
import com.lantara.android.template.cards.editcard.EditCardFragment;

class UpdateCardErrorListener implements Response.ErrorListener {
    final UpdateCardSessionCallback parent;

    UpdateCardErrorListener(UpdateCardSessionCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Unlike the success path, the activity is not finished, so the edit form stays open.
        if (parent.fragment.getActivity() != null)
        {
            EditCardFragment.getProgressDialog(parent.fragment).dismiss();
            ErrorHelper.handleError(parent.fragment.getActivity(), error);
        }
    }
}
