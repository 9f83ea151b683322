/*
 * Handles a successful card deletion by closing the progress dialog, showing a short confirmation
 * toast and asking the activity to load its cards again, so the list reflects the server state.
 * Nothing runs if the activity is finishing, and the response body is ignored.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.template.PaymentMethodsActivity;
import com.lantara.android.template.R;

class DeleteCardResponseListener implements Response.Listener {
    final DeleteCardCallback parent;

    DeleteCardResponseListener(DeleteCardCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object o) {
        if (!parent.activity.isFinishing()) {
            // Dismiss progress dialog
            PaymentMethodsActivity.getProgressDialog(parent.activity).dismiss();
            // Show success toast
            Toast.makeText(parent.activity, parent.activity.getString(R.string.card_deleted), Toast.LENGTH_SHORT).show();

            // Reload the cards
            PaymentMethodsActivity.loadCards(parent.activity);
        }
    }
}
