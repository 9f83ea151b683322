/*
 * On a successful receipt resend, dismisses the receipt activity's progress dialog and shows a
 * short receipt sent toast; the response body is not read.
 */
package unnamed;

import android.widget.Toast;

import com.android.volley.Response;
import com.lantara.android.template.R;
import com.lantara.android.template.RideReceiptActivity;

class ResendReceiptResponseListener implements Response.Listener {

    final ResendRideReceiptCallback owner;

    ResendReceiptResponseListener(ResendRideReceiptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        // Skipped if the activity is finishing, since both the toast context and the dialog belong
        // to it.
        if (!owner.activity.isFinishing()) {
            RideReceiptActivity.getProgressDialog(owner.activity).dismiss();
            Toast.makeText(
                    owner.activity,
                    owner.activity.getString(R.string.receipt_sent),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
