/*
 * Click handler that calls the static SupportPlaceAutocompleteFragment.a with the stored fragment;
 * the clicked view passed to onClick is not used.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;

public class SupportPlaceAutocompleteIconClickListener implements View.OnClickListener {
  final SupportPlaceAutocompleteFragment fragment;

  public SupportPlaceAutocompleteIconClickListener(SupportPlaceAutocompleteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    SupportPlaceAutocompleteFragment.a(fragment);
  }
}
