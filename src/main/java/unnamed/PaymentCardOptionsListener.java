/*
 * Acts on the choice made in a card options dialog for the card the activity has marked as
 * selected. Index 0 makes it primary if the activity allows, index 1 opens the edit screen with
 * the card as Gson JSON, and other indexes do nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.lantara.android.template.PaymentMethodsActivity;
import com.lantara.android.template.cards.editcard.EditCardActivity;
import com.google.gson.Gson;

public class PaymentCardOptionsListener implements DialogInterface.OnClickListener {

    final PaymentMethodsActivity activity;

    public PaymentCardOptionsListener(PaymentMethodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case 0:
                // Set primary card
                if (PaymentMethodsActivity.canSetPrimary(activity, PaymentMethodsActivity.getSelectedCard(activity))) {
                    PaymentMethodsActivity.setPrimaryCard(activity, PaymentMethodsActivity.getSelectedCard(activity).getId());
                }
                break;
            case 1: {
                Gson gson = new Gson();
                // Serialised before the selection is cleared below, so the JSON still holds the
                // card.
                String json = gson.toJson(PaymentMethodsActivity.getSelectedCard(activity));
                Intent intent = EditCardActivity.newIntent(activity, json);
                // The edit screen's result returns to this activity's onActivityResult under
                // request code 600.
                activity.startActivityForResult(intent, 600);
                break;
            }
        }

        // Clear the selected card
        PaymentMethodsActivity.setSelectedCard(activity, null);
    }
}
