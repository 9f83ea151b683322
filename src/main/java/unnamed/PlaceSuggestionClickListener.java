package unnamed;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.lantara.android.template.PlacesActivity;
import com.lantara.android.template.PlacesAdapter;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.location.places.Places;

/**
 * Turns a tapped autocomplete suggestion into a full Place lookup.
 */
public class PlaceSuggestionClickListener implements AdapterView.OnItemClickListener {

    final PlacesActivity activity;

    public PlaceSuggestionClickListener(PlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        /*
         Retrieve the place ID of the selected item from the adapter.
        */
        final PlacesAdapter.PlacePrediction item = PlacesActivity.getPlacesAdapter(activity).getItem(position);
        // String.valueOf makes a null placeId the text "null" instead of throwing.
        final String placeId = String.valueOf(item.placeId);
        Log.i(PlacesActivity.getLogTag(), "Autocomplete item selected: " + item.fullText);
        /*
         Issue a request to the Places Geo Data API to retrieve a Place object
         with additional details about the place.
          */
        PendingResult<PlaceBuffer> placeResult = Places.GeoDataApi
                .getPlaceById(activity.mGoogleApiClient, placeId);
        // The activity supplies the callback so each lookup uses the same handler.
        placeResult.setResultCallback(PlacesActivity.getPlaceDetailsCallback(activity));
        Log.i(PlacesActivity.getLogTag(), "Called getPlaceById to get Place details for " + item.placeId);
    }
}
