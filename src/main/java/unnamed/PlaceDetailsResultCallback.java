/*
 * Receives the Places details lookup for a chosen suggestion, stores the first place as a recent
 * place and selects it in the activity. The PlaceBuffer is released on both the failure and the
 * success path, since a data buffer must be freed once read.
 */
package unnamed;

import android.util.Log;

import com.lantara.android.template.PlacesActivity;
import com.lantara.android.template.model.RecentPlace;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;

public class PlaceDetailsResultCallback implements ResultCallback {

    final PlacesActivity activity;

    public PlaceDetailsResultCallback(PlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result places) {
        // The result is cast to PlaceBuffer, so only lookups returning a PlaceBuffer may use this
        // callback.
        handlePlaceBuffer((PlaceBuffer) places);
    }

    public void handlePlaceBuffer(PlaceBuffer places) {
        /*
         Get the Place object from the buffer.
        */
        if (!places.getStatus().isSuccess()) {
            Log.e(PlacesActivity.getLogTag(), "Place query did not complete. Error: " +
                    places.getStatus().toString());
            places.release();
            return;
        }
        // Relies on a successful status bringing at least one place.
        final Place place = places.get(0);
        RecentPlace recentPlace = new RecentPlace(place.getName().toString(), place.getAddress().toString(), place.getLatLng());
        PlacesActivity.addRecentPlace(activity, recentPlace);
        PlacesActivity.selectPlace(activity, recentPlace);
        Log.i(PlacesActivity.getLogTag(), "Place details received: " + place.getName());
        places.release();
    }
}
