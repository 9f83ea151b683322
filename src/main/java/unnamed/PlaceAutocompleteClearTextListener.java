/*
 * Click handler that clears the stored PlaceAutocompleteFragment's text by calling setText with an
 * empty string, whichever view was clicked.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;

public class PlaceAutocompleteClearTextListener implements View.OnClickListener {
  final PlaceAutocompleteFragment fragment;

  public PlaceAutocompleteClearTextListener(PlaceAutocompleteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.setText("");
  }
}
