/*
 * Runs autocomplete queries for a PlacesAdapter through Android's Filter. The query runs off the
 * UI thread and stores the list in the adapter. The publish step then runs on the UI thread and
 * refreshes or invalidates the adapter depending on the result count.
 */
package unnamed;

import android.widget.Filter;

import com.lantara.android.template.PlacesAdapter;

/**
 * A filter that gets autocomplete results for the constraint
 * from the adapter.
 */
public class PlacesAutocompleteFilter extends Filter {

    final PlacesAdapter adapter;

    public PlacesAutocompleteFilter(PlacesAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    protected FilterResults performFiltering(CharSequence constraint) {
        FilterResults filterResults = new FilterResults();
        // A null constraint leaves count at 0, so publishResults invalidates the adapter.
        if (constraint != null) {
            // Query the autocomplete API for the entered constraint
            PlacesAdapter.setResults(adapter, PlacesAdapter.getAutocomplete(adapter, constraint));
            if (PlacesAdapter.getResults(adapter) != null) {
                // Results
                filterResults.values = PlacesAdapter.getResults(adapter);
                filterResults.count = PlacesAdapter.getResults(adapter).size();
            }
        }
        return filterResults;
    }

    @Override
    protected void publishResults(CharSequence contraint, FilterResults results) {
        // An empty list also counts as no results and invalidates the list view.
        if (results != null && results.count > 0) {
            adapter.notifyDataSetChanged();
        } else {
            adapter.notifyDataSetInvalidated();
        }
    }
}
