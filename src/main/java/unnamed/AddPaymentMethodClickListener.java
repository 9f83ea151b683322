/*
 * Opens the add-payment-method screen on click and passes it the activity's current payment
 * status. The screen is started for a result, so the owning activity can react when it closes.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.lantara.android.template.AddPaymentMethodActivity;
import com.lantara.android.template.PaymentMethodsActivity;

public class AddPaymentMethodClickListener implements View.OnClickListener {

    final PaymentMethodsActivity activity;

    public AddPaymentMethodClickListener(PaymentMethodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent addIntent = new Intent(activity, AddPaymentMethodActivity.class);
        // The status is read at click time, not when the listener is built, so the new screen gets
        // the value that is current at the tap.
        addIntent.putExtra("com.lantara.android.extra.PAYMENT_STATUS", PaymentMethodsActivity.getPaymentStatus(activity));
        activity.startActivityForResult(addIntent, 600);
    }
}
