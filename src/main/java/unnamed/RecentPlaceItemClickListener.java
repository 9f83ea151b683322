/*
 * Selects the recent place at the clicked row, so the activity's recent-places list must stay in
 * the same order as the rows shown.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.lantara.android.template.PlacesActivity;

public class RecentPlaceItemClickListener implements AdapterView.OnItemClickListener {

    final PlacesActivity activity;

    public RecentPlaceItemClickListener(PlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        PlacesActivity.selectPlace(activity, PlacesActivity.getRecentPlaces(activity).get(position));
    }
}
