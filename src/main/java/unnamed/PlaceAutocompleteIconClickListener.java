/*
 * Click handler that calls the static PlaceAutocompleteFragment.a with the stored fragment; the
 * clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.location.places.ui.PlaceAutocompleteFragment;

public class PlaceAutocompleteIconClickListener implements View.OnClickListener {
  final PlaceAutocompleteFragment fragment;

  public PlaceAutocompleteIconClickListener(PlaceAutocompleteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    PlaceAutocompleteFragment.a(fragment);
  }
}
