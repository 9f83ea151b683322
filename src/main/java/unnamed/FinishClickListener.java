/*
 * Click listener that closes the given activity by calling finish, whichever view was clicked. It
 * sets no result.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.BaseActivity;

public class FinishClickListener implements View.OnClickListener {

    final BaseActivity activity;

    public FinishClickListener(BaseActivity _activity) {
        activity = _activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
