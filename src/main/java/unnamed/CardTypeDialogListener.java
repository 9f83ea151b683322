/*
 * Applies the choice from a three-item label dialog to the card's label field. The first two
 * choices fill in a fixed string and make the field non-focusable. Any other index clears the
 * field, lets it take focus by touch, and posts a runnable that focuses it or opens the keyboard.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.R;
import com.lantara.android.template.cards.editcard.EditCardFragment;

public class CardTypeDialogListener implements DialogInterface.OnClickListener
{
    final EditCardFragment fragment;

    public CardTypeDialogListener(EditCardFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Indices 0 and 1 follow the dialog's item order; every other index, including 2, falls
        // through to the custom branch.
        if(which == 0) // Business
        {
            EditCardFragment.getLabelField(fragment).setText(fragment.getString(R.string.business));
            EditCardFragment.getLabelField(fragment).setFocusable(false);
        }
        else if(which == 1) // Personal
        {
            EditCardFragment.getLabelField(fragment).setText(fragment.getString(R.string.personal));
            EditCardFragment.getLabelField(fragment).setFocusable(false);
        }
        else // Custom
        {
            EditCardFragment.getLabelField(fragment).setText("");
            EditCardFragment.getLabelField(fragment).setFocusableInTouchMode(true);

            // Posting defers the focus step to the view's message queue, so it runs after this
            // dialog click has finished.
            EditCardFragment.getLabelField(fragment).post(new CardTypeFocusRunnable(this));
        }
    }
}
