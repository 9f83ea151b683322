/*
 * Save button handler: when the card input view holds a card, the fragment builds the card to save
 * from it, and that card goes to the fragment's save step.
 */
package unnamed;

import android.view.View;

import com.lantara.android.sdk.model.Card;
import com.lantara.android.template.cards.editcard.EditCardFragment;

public class EditCardSaveClickListener implements View.OnClickListener
{
    final EditCardFragment fragment;

    public EditCardSaveClickListener(EditCardFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onClick(View v) {
        // Without a card in the input view the tap is ignored, and this listener gives no
        // feedback.
        if(EditCardFragment.getCardInputView(fragment).hasCard())
        {
            Card card = EditCardFragment.createCard(
                    fragment,
                    EditCardFragment.getCardInputView(fragment).getCard());
            EditCardFragment.saveCard(fragment, card);
        }
    }
}
