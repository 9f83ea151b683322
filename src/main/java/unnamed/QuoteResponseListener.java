/*
 * Hands a quote returned by a request to the ride setup fragment's update method.
 */
package unnamed;

import com.android.volley.Response;
import com.lantara.android.sdk.model.Quote;
import com.lantara.android.template.RideSetupFragment;

public class QuoteResponseListener implements Response.Listener {

    final RideSetupFragment fragment;

    public QuoteResponseListener(RideSetupFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object o) {
        // The payload is cast to Quote; a different type fails with ClassCastException.
        applyQuote((Quote) o);
    }

    public void applyQuote(Quote quote) {
        fragment.updateQuote(quote);
    }
}
