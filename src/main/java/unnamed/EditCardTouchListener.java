package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lantara.android.template.cards.editcard.EditCardFragment;

/**
 * Consumes every touch so the field never takes focus from touch; only the finger lift opens the
 * label dialog.
 */
public class EditCardTouchListener implements View.OnTouchListener
{
    final EditCardFragment fragment;

    public EditCardTouchListener(EditCardFragment pFragment)
    {
        fragment = pFragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Prevent the user from focusing the keyboard
        // on this field, and instead show a dialog
        switch (motionEvent.getActionMasked())
        {
            case MotionEvent.ACTION_UP:
                EditCardFragment.showLabelDialog(fragment);
                break;
        }

        return true;
    }
}
