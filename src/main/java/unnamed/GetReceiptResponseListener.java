/*
 * Receives the receipt fetched by GetRideReceiptCallback and, unless the activity is finishing,
 * hides the progress bar and loads the receipt into the activity as HTML.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.template.RideReceiptActivity;

class GetReceiptResponseListener implements Response.Listener {

    final GetRideReceiptCallback owner;

    GetReceiptResponseListener(GetRideReceiptCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(Object o) {
        // The payload is cast to String; any other type throws ClassCastException here.
        showReceipt((String) o);
    }

    public void showReceipt(String receipt) {
        if (!owner.activity.isFinishing()) {
            RideReceiptActivity.getProgressBar(owner.activity).hide();
            RideReceiptActivity.loadReceiptHtml(owner.activity, receipt);
        }
    }
}
