/*
 * On a successful reconcile, closes the payment activity with RESULT_OK so whatever started it for
 * a result learns that it succeeded; the response body is ignored.
 */
package unnamed;

import android.app.Activity;

import com.android.volley.Response;

class ReconcileRidesResponseListener implements Response.Listener {
    final ReconcileRidesCallback parent;

    ReconcileRidesResponseListener(ReconcileRidesCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResponse(Object o) {
        if (!parent.activity.isFinishing()) {
            parent.activity.setResult(Activity.RESULT_OK);
            parent.activity.finish();
        }
    }
}
