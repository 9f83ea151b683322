/*
 * A click on the work row passes the activity's saved work place to its selectPlace method, the
 * same path the home row takes with the home place.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.PlacesActivity;

/**
 * Selects the saved work place.
 */
public class WorkPlaceClickListener implements View.OnClickListener {

    final PlacesActivity activity;

    public WorkPlaceClickListener(PlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlacesActivity.selectPlace(activity, PlacesActivity.getWorkPlace(activity));
    }
}
