/*
 * Confirms a card deletion from a dialog. It refuses when the card is primary or is the only card
 * in the activity's list, and otherwise asks the activity to delete it by id.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.sdk.model.Card;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.template.PaymentMethodsActivity;
import com.lantara.android.template.R;

public class DeleteCardClickListener implements DialogInterface.OnClickListener {

    final PaymentMethodsActivity activity;
    final Card card;

    public DeleteCardClickListener(PaymentMethodsActivity activity, Card card) {
        this.activity = activity;
        this.card = card;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Need at least 1 card on the account
        if (card.isPrimary()) {
            if (!activity.isFinishing()) {
                DialogUtils.ShowSimpleDialog(activity, activity.getString(R.string.cannot_delete_card_title), activity.getString(R.string.cannot_delete_primary_card_message));
            }
        } else {
            // Counts the activity's cached card list: with two cards the non-primary one is
            // deleted, and with one card the user gets the cannot-delete message instead.
            if (PaymentMethodsActivity.getCards(activity).size() > 1) {
                PaymentMethodsActivity.deleteCard(activity, card.getId());
            } else {
                DialogUtils.ShowSimpleDialog(activity, activity.getString(R.string.cannot_delete_card_title), activity.getString(R.string.cannot_delete_card_message));
            }
        }
    }
}
