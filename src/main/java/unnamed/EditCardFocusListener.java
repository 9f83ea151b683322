/*
 * When the bound view gains focus, posts a runnable that shows the keyboard through the card edit
 * fragment; losing focus does nothing.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.cards.editcard.EditCardFragment;

public class EditCardFocusListener implements View.OnFocusChangeListener
{
    final EditCardFragment fragment;

    public EditCardFocusListener(EditCardFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if(hasFocus)
        {
            // Posting waits until the focus change has been processed before the keyboard is
            // requested.
            view.post(new EditCardFocusRunnable(this));
        }
    }
}
