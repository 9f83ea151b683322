/*
 * Posted task that asks the card edit fragment to show the soft keyboard once the focus change has
 * been handled.
 */
package unnamed;

import com.lantara.android.template.cards.editcard.EditCardFragment;

class EditCardFocusRunnable implements Runnable {
    final EditCardFocusListener parent;

    EditCardFocusRunnable(EditCardFocusListener pParent)
    {
        parent = pParent;
    }

    @Override
    public void run() {
        EditCardFragment.showKeyboard(parent.fragment);
    }
}
