/*
 * Applies the card list returned after a card is made primary. It closes the progress dialog,
 * shows a toast, stores the list in the activity and refreshes the adapter. In the
 * outstanding-balance mode it then hands the card back through the activity.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Card;
import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.template.PaymentMethodsActivity;
import com.lantara.android.template.R;

import java.util.List;

class SetPrimaryCardResponseListener implements Response.Listener {
    final SetPrimaryCardCallback parent;

    SetPrimaryCardResponseListener(SetPrimaryCardCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object o) {
        // The raw response is cast to a list of cards.
        updateCards((List) o);
    }

    public void updateCards(List<Card> cards) {
        if (!parent.activity.isFinishing()) {
            // Dismiss progress dialog
            PaymentMethodsActivity.getProgressDialog(parent.activity).dismiss();

            // Show a success toast
            Toast.makeText(parent.activity, parent.activity.getString(R.string.primary_card_set), Toast.LENGTH_SHORT).show();

            // Update the data set
            PaymentMethodsActivity.setCards(parent.activity, cards);
            // The adapter is fed the list read back from the activity, so it shows exactly what
            // setCards stored.
            PaymentMethodsActivity.getAdapter(parent.activity).updateData(PaymentMethodsActivity.getCards(parent.activity));

            // In mode 2102, return the card
            if (PaymentMethodsActivity.getMode(parent.activity) == ErrorUtils.CODE_OUTSTANDING_BALANCE) {
                PaymentMethodsActivity.returnCard(parent.activity);
            }
        }
    }
}
