/*
 * On a swipe-to-refresh gesture, asks PaymentMethodsActivity to load the cards again. Stopping the
 * refresh indicator is left to the activity.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import com.lantara.android.template.PaymentMethodsActivity;

public class PaymentMethodsRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final PaymentMethodsActivity activity;

    public PaymentMethodsRefreshListener(PaymentMethodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        PaymentMethodsActivity.loadCards(activity);
    }
}
