/*
 * Completes a card update: it closes the progress dialog, shows a short confirmation toast and
 * closes the edit screen with RESULT_OK. The response body is not read.
 */
package unnamed;

import android.app.Activity;
import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.template.R;
import com.lantara.android.template.cards.editcard.EditCardFragment;

class UpdateCardSuccessListener implements Response.Listener {
    final UpdateCardSessionCallback parent;

    UpdateCardSuccessListener(UpdateCardSessionCallback parent)
    {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object o) {
        // All steps are skipped once the fragment is detached.
        if (parent.fragment.getActivity() != null)
        {
            EditCardFragment.getProgressDialog(parent.fragment).dismiss();

            Toast.makeText(parent.fragment.getActivity(),
                    parent.fragment.getString(R.string.card_updated),
                    Toast.LENGTH_SHORT).show();
            // The result is set before finish so the caller receives RESULT_OK rather than the
            // default canceled code.
            parent.fragment.getActivity().setResult(Activity.RESULT_OK);
            parent.fragment.getActivity().finish();
        }
    }
}
