/*
 * A click on the home row passes the activity's saved home place to its selectPlace method, the
 * same path the work row takes with the work place.
 */
package unnamed;

import android.view.View;

import com.lantara.android.template.PlacesActivity;

/**
 * Selects the saved home place.
 */
public class HomePlaceClickListener implements View.OnClickListener {

    final PlacesActivity activity;

    public HomePlaceClickListener(PlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlacesActivity.selectPlace(activity, PlacesActivity.getHomePlace(activity));
    }
}
