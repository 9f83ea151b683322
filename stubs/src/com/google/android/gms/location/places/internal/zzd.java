package com.google.android.gms.location.places.internal;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.GeoDataApi;
import com.google.android.gms.location.places.Place;
import com.google.android.gms.location.places.PlaceBuffer;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Stand-in for Play Services' GeoData API (obfuscated zzd): suggestions and places come from the
 * gazetteer file gms/places.json on the classpath (stubs/data), searched by the typed text.
 */
public class zzd implements GeoDataApi {

    /** The status of a lookup that found nothing (the generic error code). */
    private static final int NOT_FOUND = 13;

    private static List<GazetteerPlace> gazetteer;

    /**
     * The filter is ignored, unlike Play Services, which limits suggestions to its place types,
     * and matches come from the local gazetteer rather than a server, so the result is ready when
     * returned.
     */
    @Override
    public PendingResult<AutocompletePredictionBuffer> getAutocompletePredictions(GoogleApiClient client, String query,
            LatLngBounds bounds, AutocompleteFilter filter) {
        BasePendingResult<AutocompletePredictionBuffer> result = new BasePendingResult<AutocompletePredictionBuffer>() {
            @Override
            protected AutocompletePredictionBuffer createFailedResult(Status status) {
                return new AutocompletePredictionBuffer(status, Collections.<AutocompletePrediction>emptyList());
            }
        };
        result.setResult(predictions(query, bounds));
        return result;
    }

    @Override
    public PendingResult<PlaceBuffer> getPlaceById(GoogleApiClient client, String... placeIds) {
        BasePendingResult<PlaceBuffer> result = new BasePendingResult<PlaceBuffer>() {
            @Override
            protected PlaceBuffer createFailedResult(Status status) {
                return new PlaceBuffer(status, Collections.<Place>emptyList());
            }
        };
        result.setResult(places(Arrays.asList(placeIds)));
        return result;
    }

    /** The places whose name or address holds the query, in any case; nearest to the bounds first. */
    static AutocompletePredictionBuffer predictions(String query, LatLngBounds bounds) {
        String needle = query.trim().toLowerCase(Locale.ROOT);
        List<GazetteerPlace> found = new ArrayList<>();
        for (GazetteerPlace place : gazetteer()) {
            if (!needle.isEmpty() && (place.name.toLowerCase(Locale.ROOT).contains(needle)
                    || place.address.toLowerCase(Locale.ROOT).contains(needle))) {
                found.add(place);
            }
        }
        if (bounds != null) {
            final LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                    (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
            Collections.sort(found, new Comparator<GazetteerPlace>() {
                @Override
                public int compare(GazetteerPlace a, GazetteerPlace b) {
                    return Double.compare(squaredDistance(a, centre), squaredDistance(b, centre));
                }
            });
        }
        return new AutocompletePredictionBuffer(Status.sq, new ArrayList<AutocompletePrediction>(found));
    }

    /** The known places among the ids, in the order asked; a failed status when none is known. */
    static PlaceBuffer places(List<?> placeIds) {
        List<Place> found = new ArrayList<>();
        for (Object id : placeIds) {
            for (GazetteerPlace place : gazetteer()) {
                if (place.id.equals(id)) {
                    found.add(place);
                }
            }
        }
        return new PlaceBuffer(found.isEmpty() ? new Status(NOT_FOUND) : Status.sq, found);
    }

    private static double squaredDistance(GazetteerPlace place, LatLng centre) {
        double dLat = place.lat - centre.latitude;
        double dLng = place.lng - centre.longitude;
        return dLat * dLat + dLng * dLng;
    }

    /**
     * The gazetteer is read once on first use and kept; a missing or unreadable file throws
     * IllegalStateException from the calling lookup instead of giving it a failed result.
     */
    private static synchronized List<GazetteerPlace> gazetteer() {
        if (gazetteer == null) {
            InputStream in = zzd.class.getClassLoader().getResourceAsStream("gms/places.json");
            if (in == null) {
                throw new IllegalStateException("gms/places.json is not on the classpath");
            }
            try (Reader reader = new InputStreamReader(in, "UTF-8")) {
                gazetteer = new Gson().fromJson(reader, new TypeToken<List<GazetteerPlace>>() { }.getType());
            } catch (java.io.IOException e) {
                throw new IllegalStateException("Cannot read gms/places.json", e);
            }
        }
        return gazetteer;
    }
}
