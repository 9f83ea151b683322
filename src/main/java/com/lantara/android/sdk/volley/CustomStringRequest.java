/*
 * A GET string request whose headers, when given, fully replace Volley's defaults. Its retry
 * policy is always forced to CustomRetryPolicy. Body, status handling and string decoding stay
 * those of StringRequest.
 */
package com.lantara.android.sdk.volley;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * Custom string request to always pass custom headers to the request
 */
public class CustomStringRequest extends StringRequest {
    private final Map<String, String> headers;

    public CustomStringRequest(String url, Map<String, String> headers, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        // This StringRequest constructor issues a GET, so the request carries no body.
        super(url, listener, errorListener);
        this.headers = headers;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        // The map is returned whole, so callers must include every header the server needs.
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // The argument is discarded in favour of a new CustomRetryPolicy.
        return super.setRetryPolicy(new CustomRetryPolicy());
    }
}
