/*
 * Receives the result of Stripe card tokenization for AddPaymentMethodActivity. On success the
 * token id goes to submitPayment. On error the progress dialog is closed and the exception's
 * localized message appears in a long toast. Both paths do nothing once the activity is finishing.
 */
package unnamed;

import android.widget.Toast;

import com.lantara.android.template.AddPaymentMethodActivity;
import com.stripe.android.TokenCallback;
import com.stripe.android.model.Token;

public class StripeTokenCallback extends TokenCallback {

    final AddPaymentMethodActivity activity;

    public StripeTokenCallback(AddPaymentMethodActivity self) {
        activity = self;
    }

    @Override
    public void onSuccess(Token token) {
        // Unlike onError, this path does not close the progress dialog.
        if (!activity.isFinishing())
            AddPaymentMethodActivity.submitPayment(activity, token.getId());
    }


    @Override
    public void onError(Exception error) {
        if (!activity.isFinishing()) {
            AddPaymentMethodActivity.getProgressDialog(activity).dismiss();
            Toast.makeText(activity, error.getLocalizedMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
