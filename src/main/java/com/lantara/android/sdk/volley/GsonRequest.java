/*
 * A generic Volley request that decodes a JSON response into T with Gson. The target is given
 * either as a Class for plain types or as a Type for generic ones such as a list of models.
 * Exactly one of the two is kept and the other is null. Headers and body work as in the other
 * custom requests, with null meaning Volley's defaults. The retry policy is always
 * CustomRetryPolicy. Parsing runs in parseNetworkResponse: the body is decoded with the charset
 * from the response headers and then mapped by Gson. An unknown charset or malformed JSON becomes
 * a ParseError for the error listener; a parsed object goes to responseListener.
 */
package com.lantara.android.sdk.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {
    /**
     * The date pattern reads the zone after the milliseconds, for example the UTC time
     * "2015-03-01T12:00:00.000Z".
     */
    private final Gson gson = new GsonBuilder()
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX")
            .create();
    /**
     * Non-null only for the Class constructors; type is then null, and the reverse for the Type
     * constructors.
     */
    private final Class<T> clazz;
    private final Type type;
    private final Map<String, String> headers;
    private final String body;
    private final Response.Listener<T> responseListener;

    /**
     * Make a request and return a parsed object from JSON.
     *
     * @param url           URL of the request to make
     * @param clazz         Relevant class object, for Gson's reflection
     * @param headers       Map of request headers
     */
    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       String body, Response.Listener<T> responseListener,
                       Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = clazz;
        this.type = null;
        this.headers = headers;
        this.body = body;
        this.responseListener = responseListener;
    }

    /**
     * Suits generic targets such as a TypeToken's type, which a Class cannot express.
     */
    public GsonRequest(int method, String url, Type type, Map<String, String> headers,
                       String body, Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.clazz = null;
        this.type = type;
        this.headers = headers;
        this.body = body;
        this.responseListener = responseListener;
    }

    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> headers,
                       Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        // Passes a null body, so getBody falls back to Volley's default built from getParams.
        this(method, url, clazz, headers, null, responseListener, errorListener);
    }

    public GsonRequest(int method, String url, Type type, Map<String, String> headers,
                       Response.Listener<T> responseListener, Response.ErrorListener errorListener) {
        this(method, url, type, headers, null, responseListener, errorListener);
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public byte[] getBody() throws com.android.volley.AuthFailureError {
        // Encoded with the platform default charset; no content type is overridden, so Volley's
        // form-urlencoded default is declared.
        return body != null ? body.getBytes() : super.getBody();
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // Whatever policy is passed in, a new CustomRetryPolicy replaces it.
        return super.setRetryPolicy(new CustomRetryPolicy());
    }

    @Override
    protected void deliverResponse(T response) {
        responseListener.onResponse(response);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> parsedResponse;

        try {
            // Volley's parseCharset falls back to ISO-8859-1 when the Content-Type header names no
            // charset.
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Both branches go through fromJson(String, Type), whose generic result is bound to T
            // unchecked. An empty body makes Gson return null, which still counts as success.
            parsedResponse = Response.success(
                    gson.fromJson(json, clazz != null ? clazz : type),
                    HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Both failure kinds are wrapped the same way, so the error listener sees a ParseError
            // holding the cause.
            parsedResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            parsedResponse = Response.error(new ParseError(e));
        }

        return parsedResponse;
    }
}
