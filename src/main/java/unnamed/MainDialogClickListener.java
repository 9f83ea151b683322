package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.MainActivity;

/**
 * Dialog button handler that re-runs session validation for the main activity, whichever button is
 * pressed.
 */
public class MainDialogClickListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    public MainDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * This method will be invoked when a button in the dialog is clicked.
     *
     * @param dialog The dialog that received the click.
     * @param which  The button that was clicked (e.g.
     *               {@link DialogInterface#BUTTON1}) or the position
     *               of the item clicked
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        MainActivity.validateSessionFor(activity);
    }
}
