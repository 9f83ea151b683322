/*
 * Opens the country button's country dialog when the button is touched, after moving focus to the
 * button.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.lantara.android.shared.widget.LantaraCountryButton;

public class CountryButtonTouchListener implements View.OnTouchListener {
    final LantaraCountryButton button;

    public CountryButtonTouchListener(LantaraCountryButton button) {
        this.button = button;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        button.requestFocus();
        // Every touch event (down, move, up) reaches here, so the dialog is shown only if it
        // exists and is not already on screen.
        if (LantaraCountryButton.getCountryDialog(button) != null && !LantaraCountryButton.getCountryDialog(button).isShowing()) {
            LantaraCountryButton.getCountryDialog(button).show();
        }
        // Returning true consumes the event, so the view's own touch handling does not run.
        return true;
    }
}
