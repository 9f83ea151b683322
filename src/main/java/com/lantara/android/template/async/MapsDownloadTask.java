package com.lantara.android.template.async;

import android.os.AsyncTask;
import android.util.Log;

import com.lantara.android.template.listeners.IGetRideDirectionsListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a Directions web-service JSON document and hands the listener the duration of its
 * first route, in seconds, as text; any failure hands it null.
 */
public class MapsDownloadTask extends AsyncTask<String, Void, String> {

    private static final String TAG = MapsDownloadTask.class.getSimpleName();

    private final IGetRideDirectionsListener listener;

    public MapsDownloadTask(IGetRideDirectionsListener listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... urls) {
        try {
            // Only the first URL is fetched; any further arguments are ignored.
            return readDurationSeconds(download(urls[0]));
        } catch (IOException | JSONException e) {
            Log.e(TAG, "Directions request failed: " + e.getMessage());
            return null;
        }
    }

    @Override
    protected void onPostExecute(String durationSeconds) {
        listener.GetRideDirectionsComplete(durationSeconds);
    }

    private String download(String url) throws IOException {
        // The whole body is read into memory as UTF-8 text. The finally block disconnects even
        // when reading throws.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at end of stream. Until then each chunk of up to 4096 bytes is
            // appended.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Sums the legs of the first route, so a route with waypoints still gives its whole duration.
     * Returns null when the service found no route.
     */
    private String readDurationSeconds(String json) throws JSONException {
        // optJSONArray gives null instead of throwing when "routes" is absent, so such a reply
        // yields null rather than a JSONException.
        JSONArray routes = new JSONObject(json).optJSONArray("routes");
        if (routes == null || routes.length() == 0) {
            return null;
        }
        JSONArray legs = routes.getJSONObject(0).getJSONArray("legs");
        // Legs of 600 and 845 seconds give "1445".
        long seconds = 0;
        for (int i = 0; i < legs.length(); i++) {
            seconds += legs.getJSONObject(i).getJSONObject("duration").getLong("value");
        }
        return String.valueOf(seconds);
    }
}
