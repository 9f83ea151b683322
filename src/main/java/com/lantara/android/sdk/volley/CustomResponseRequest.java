/*
 * A Volley request that sends optional headers and a string body and returns the raw
 * NetworkResponse on status 200. When a field is null, Volley's defaults take over: its headers,
 * or its body built from getParams. The content type is not overridden, so Volley's
 * form-urlencoded default is declared even for a JSON body. Retry settings are always replaced by
 * CustomRetryPolicy.
 */
package com.lantara.android.sdk.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;

import java.util.Map;

/**
 * Custom volley request that delivers the raw network response.
 */
public class CustomResponseRequest extends Request {
    private final Response.Listener responseListener;
    private final Map<String, String> headers;
    private final String body;

    public CustomResponseRequest(int method, String url, Map<String, String> headers,
                                 String body, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.body = body;
        this.responseListener = responseListener;
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        // getBytes uses the platform default charset, not a charset named in the content type.
        return body != null ? body.getBytes() : super.getBody();
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Ignores the policy passed in and always installs a new CustomRetryPolicy.
        return super.setRetryPolicy(new CustomRetryPolicy());
    }

    /**
     * A non-200 status yields an error whose VolleyError carries the response.
     */
    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // custom error handling for status not 200
        return response.statusCode == 200 ? Response.success(response,
                HttpHeaderParser.parseCacheHeaders(response))
                : Response.error(new VolleyError(response));
    }

    @Override
    protected void deliverResponse(Object response) {
        // Receives the NetworkResponse produced on status 200 in parseNetworkResponse.
        responseListener.onResponse(response);
    }

    @Override
    public int compareTo(Object another) {
        // All instances compare equal, so the queue applies no priority or sequence order among
        // them.
        return 0;
    }
}
