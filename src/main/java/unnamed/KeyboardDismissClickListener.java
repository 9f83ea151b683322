/*
 * On click, hides the soft keyboard attached to the clicked view's window, then has the ride setup
 * fragment check whether a quote is ready.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.lantara.android.template.RideSetupFragment;

public class KeyboardDismissClickListener implements View.OnClickListener {

    final RideSetupFragment fragment;

    public KeyboardDismissClickListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        InputMethodManager imm =
                (InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // HIDE_NOT_ALWAYS keeps the keyboard up if it was shown with SHOW_FORCED.
        imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        fragment.checkQuoteReady(true);
    }
}
