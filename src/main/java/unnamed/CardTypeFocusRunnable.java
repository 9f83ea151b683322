/*
 * Deferred step of the custom label choice: it focuses the label field if it has no focus, and
 * otherwise shows the keyboard.
 */
package unnamed;

import com.lantara.android.template.cards.editcard.EditCardFragment;

class CardTypeFocusRunnable implements Runnable {
    final CardTypeDialogListener parent;

    CardTypeFocusRunnable(CardTypeDialogListener pParent)
    {
        parent = pParent;
    }

    @Override
    public void run() {
        // Each run does only one of the two actions, so a field without focus gets focus but no
        // keyboard call here.
        if(!EditCardFragment.getLabelField(parent.fragment).hasFocus())
        {
            EditCardFragment.getLabelField(parent.fragment).requestFocus();
        }
        else
        {
            EditCardFragment.showKeyboard(parent.fragment);
        }
    }
}
