package com.lantara.android.sdk.volley;

import com.android.volley.DefaultRetryPolicy;

/**
 * The retry policy of every request of the app: a longer timeout than Volley's 2.5 s, for slow
 * mobile networks, and no retry, since most calls (create a ride, add a card, tip) must not be
 * sent twice. Request classes install it from inside Volley's Request constructor, so it must
 * not depend on the request.
 */
public class CustomRetryPolicy extends DefaultRetryPolicy {
    /**
     * 15 seconds for the single attempt.
     */
    public static final int TIMEOUT_MS = 15000;

    public CustomRetryPolicy() {
        // Zero retries means exactly one attempt, so the backoff multiplier never applies.
        super(TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
