package unnamed;

import android.view.View;

import com.lantara.android.template.PlacesActivity;

/**
 * Selects the first place for the tapped field.
 */
public class PlaceFieldClickListener implements View.OnClickListener {

    final PlacesActivity activity;

    public PlaceFieldClickListener(PlacesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PlacesActivity.selectPlace(activity, PlacesActivity.getFirstPlace(activity));
    }
}
