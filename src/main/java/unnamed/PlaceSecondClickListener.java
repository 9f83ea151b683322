package unnamed;

import android.view.View;

import com.lantara.android.template.PlacesActivity;

/**
 * Selects the second place for the tapped field.
 */
public class PlaceSecondClickListener implements View.OnClickListener {

    final PlacesActivity activity;

    public PlaceSecondClickListener(PlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlacesActivity.selectPlace(activity, PlacesActivity.getSecondPlace(activity));
    }
}
