/*
 * Feeds Places autocomplete predictions to an AutoCompleteTextView. PlacesAutocompleteFilter,
 * created on each getFilter call, reaches fetchPredictions and the stored result list through
 * getAutocomplete, setResults and getResults. getCount and getItem read that stored list, and each
 * PlacePrediction displays as its full text. Queries use the bounds and type filter given at
 * construction, and setBounds changes the bounds for later queries.
 */
package com.lantara.android.template;

import android.content.Context;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.places.AutocompleteFilter;
import com.google.android.gms.location.places.AutocompletePrediction;
import com.google.android.gms.location.places.AutocompletePredictionBuffer;
import com.google.android.gms.location.places.Places;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import unnamed.PlacesAutocompleteFilter;

public class PlacesAdapter extends ArrayAdapter<PlacesAdapter.PlacePrediction> implements Filterable {

	private GoogleApiClient apiClient;
	private LatLngBounds bounds;
	private AutocompleteFilter filter;
	/**
	 * Assigned only through setResults, from outside this class.
	 */
	private ArrayList<PlacePrediction> predictions;

	// Accessors for the filter class in package unnamed
	public static ArrayList<PlacePrediction> getAutocomplete(PlacesAdapter adapter, CharSequence constraint) {
		return adapter.fetchPredictions(constraint);
	}

	public static void setResults(PlacesAdapter adapter, ArrayList<PlacePrediction> results) {
		adapter.predictions = results;
	}

	public static ArrayList<PlacePrediction> getResults(PlacesAdapter adapter) {
		return adapter.predictions;
	}

	public PlacesAdapter(Context context, int resource, GoogleApiClient googleApiClient,
						 LatLngBounds bounds, AutocompleteFilter filter) {
		super(context, resource);
		this.apiClient = googleApiClient;
		this.bounds = bounds;
		this.filter = filter;
	}

	public void setBounds(LatLngBounds bounds) {
		this.bounds = bounds;
	}

	@Override
	public int getCount() {
		// Null until the first lookup, and again after a failed one: no rows then.
		return predictions == null ? 0 : predictions.size();
	}

	@Override
	public PlacePrediction getItem(int position) {
		// Expects a position below getCount, which also means the list is non-null here.
		return predictions.get(position);
	}

	@Override
	public Filter getFilter() {
		// Returns a new filter object on every call, each bound to this adapter.
		return new PlacesAutocompleteFilter(this);
	}

	/**
	 * Blocks for up to 60 seconds waiting on the Places API, so it must not run on the main
	 * thread. It returns null when the client is not connected or the call fails. Otherwise it
	 * returns one PlacePrediction per returned prediction, possibly none.
	 */
	private ArrayList<PlacePrediction> fetchPredictions(CharSequence constraint) {
		ArrayList<PlacePrediction> resultList = null;

		if (apiClient.isConnected()) {
			Log.i("PlaceAutocompleteAdapter", "Starting autocomplete query for: "+constraint);

			PendingResult<AutocompletePredictionBuffer> results =
					Places.GeoDataApi.getAutocompletePredictions(apiClient, constraint.toString(),
							bounds, filter);

			// await returns when the result arrives or the 60 second limit passes.
			AutocompletePredictionBuffer autocompletePredictions =
					results.await(60, TimeUnit.SECONDS);

			final Status status = autocompletePredictions.getStatus();
			if (!status.isSuccess()) {
				Toast.makeText(getContext(),
						"Error contacting API: " + status.toString(),
						Toast.LENGTH_SHORT).show();
				Log.e("PlaceAutocompleteAdapter", "Error getting autocomplete prediction API call: " + status.toString());
				// The buffer is released on this early return as well as after the copy below.
				autocompletePredictions.release();
				return null;
			}

			Log.i("PlaceAutocompleteAdapter", "Query completed. Received "
					+autocompletePredictions.getCount()+" predictions.");

			// Predictions are copied into plain objects before the buffer is released, because its
			// entries are no longer usable after release.
			Iterator<AutocompletePrediction> iter = autocompletePredictions.iterator();
			resultList = new ArrayList<PlacePrediction>(autocompletePredictions.getCount());
			while (iter.hasNext()) {
				AutocompletePrediction prediction = iter.next();
				resultList.add(new PlacePrediction(
						prediction.getPlaceId(),
						prediction.getFullText(null)));
			}

			autocompletePredictions.release();

			return resultList;
		}
		Log.e("PlaceAutocompleteAdapter", "Google API client is not connected for autocomplete query.");

		return resultList;
	}

	/**
	 * An inner, non-static class, so each instance holds a reference to its adapter.
	 */
	public class PlacePrediction {
		public CharSequence placeId;
		public CharSequence fullText;

		PlacePrediction(CharSequence placeId, CharSequence fullText) {
			this.placeId = placeId;
			this.fullText = fullText;
		}

		@Override
		public String toString() {
			// The adapter's default row views display items through this method, so rows show the
			// full prediction text.
			return fullText.toString();
		}
	}

}
