package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.lantara.android.shared.util.ErrorHelper;

/**
 * Cards load error handler. It only reports the error, so the cards already shown are kept.
 */
class CardsLoadErrorListener implements Response.ErrorListener {

    final CardsLoadSessionCallback callback;

    CardsLoadErrorListener(CardsLoadSessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Callback method that an error has been occurred with the
     * provided error code and optional user-readable message.
     */
    @Override
    public void onErrorResponse(VolleyError error) {
        if (!callback.activity.isFinishing()) {
            ErrorHelper.handleError(callback.activity, error, null);
        }
    }
}
