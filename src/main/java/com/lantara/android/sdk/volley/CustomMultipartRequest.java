/*
 * A Volley request that uploads one file as a multipart body and hands the raw NetworkResponse to
 * its listener on status 200. Each constructor builds the multipart entity once. getBody then
 * writes that entity into bytes, appending an optional extra string. getBodyContentType reports
 * the matching multipart type and boundary. Given headers replace Volley's defaults. Any retry
 * policy set on the request is swapped for CustomRetryPolicy. Any other status reaches the error
 * listener with the response attached.
 */
package com.lantara.android.sdk.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.mime.MultipartEntityBuilder;

/**
 * Custom request to upload photo
 */
public class CustomMultipartRequest extends Request {
    /**
     * The raw listener receives whatever parseNetworkResponse put in the success result, which
     * here is the NetworkResponse itself.
     */
    private Response.Listener responseListener;
    private Map<String, String> headers;
    private HttpEntity entity;
    /**
     * Stays null unless the second constructor is used, in which case its bytes follow the
     * multipart data.
     */
    private String extraBody;

    public CustomMultipartRequest(int method, String url, Map<String, String> headers, File file,
                                  Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.responseListener = responseListener;
        // The entity only refers to the file. Its bytes are read later when getBody writes the
        // entity, so the file must still exist when the request is sent.
        entity = buildMultipartEntity(file);
    }

    public CustomMultipartRequest(int method, String url, Map<String, String> headers, File file,
                                  String extraBody, Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.extraBody = extraBody;
        this.responseListener = responseListener;
        entity = buildMultipartEntity(file);
    }

    public CustomMultipartRequest(int method, String url, Map<String, String> headers, String filePath,
                                  Response.Listener responseListener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.headers = headers;
        this.responseListener = responseListener;
        entity = createEntityFromPath(filePath);
    }

    private HttpEntity createEntityFromPath(String filePath) {
        return buildMultipartEntity(new File(filePath));
    }

    private HttpEntity buildMultipartEntity(File file) {
        MultipartEntityBuilder builder = MultipartEntityBuilder.create();
        // The name is sent as the filename of the part, alongside the fixed form field name
        // "picture".
        String fileName = file.getName();

        // The same boundary is carried in the Content-Type that getBodyContentType returns, which
        // is how the server splits the parts.
        builder.setBoundary("DASHRIDEMULTIPARTITEMBOUNDARY");
        // Every upload is labelled image/jpeg whatever the file actually holds.
        builder.addBinaryBody("picture", file, ContentType.create("image/jpeg"), fileName);


        return builder.build();
    }

    @Override
    public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
        return headers != null ? headers : super.getHeaders();
    }

    @Override
    public String getBodyContentType() {
        // Reads the type from the built entity, so it always agrees with the boundary used in the
        // body.
        return entity.getContentType().getValue();
    }

    @Override
    public byte[] getBody() {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        try {
            // The entity is written first, so extraBody bytes land after the closing boundary,
            // outside every part.
            entity.writeTo(bos);

            if (extraBody != null) {
                bos.write(extraBody.getBytes());
            }
        } catch (IOException e) {
            // After a failure the bytes written so far are still returned, so the body may be cut
            // short rather than empty.
            VolleyLog.e("IOException writing to ByteArrayOutputStream");
        }

        return bos.toByteArray();
    }

    @Override
    public Request<?> setRetryPolicy(RetryPolicy retryPolicy) {
        // The argument is ignored: every call installs a fresh CustomRetryPolicy, so callers
        // cannot change retries through this method.
        return super.setRetryPolicy(new CustomRetryPolicy());
    }

    /**
     * Only status 200 counts as success and the whole NetworkResponse is delivered; any other
     * status becomes an error that carries the response.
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
        responseListener.onResponse(response);
    }

    @Override
    public int compareTo(Object another) {
        // Every instance compares equal, so Volley's queue sees no priority or sequence order
        // between these requests.
        return 0;
    }
}
