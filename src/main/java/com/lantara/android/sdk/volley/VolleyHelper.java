package com.lantara.android.sdk.volley;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the app's one Volley request queue. It is built on the application context, so it lives
 * as long as the process and holds no activity.
 */
public class VolleyHelper {
    private static VolleyHelper instance;

    private final RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two first calls at once cannot build two queues; later calls ignore the
     * context they pass.
     */
    public static synchronized VolleyHelper getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyHelper(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    /**
     * Nothing more is needed to send, because Volley.newRequestQueue has already started the
     * queue.
     */
    public void addToRequestQueue(Request<?> request) {
        requestQueue.add(request);
    }
}
