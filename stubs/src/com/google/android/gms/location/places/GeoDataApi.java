package com.google.android.gms.location.places;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.maps.model.LatLngBounds;

/**
 * Stand-in for Play Services' GeoDataApi: place suggestions for typed text and places by id, from
 * the stand-in's gazetteer.
 */
public interface GeoDataApi {

    /** Places whose name or address holds the text (any case), nearest to the bounds first. */
    PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
            LatLngBounds bounds, AutocompleteFilter filter);

    /** The places with these ids; fails when none of them is known. */
    PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds);
}
