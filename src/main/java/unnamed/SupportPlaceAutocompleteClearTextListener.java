/*
 * Click handler that clears the stored SupportPlaceAutocompleteFragment's text by calling setText
 * with an empty string, regardless of which view was clicked.
 */
package unnamed;

import android.view.View;

import com.google.android.gms.location.places.ui.SupportPlaceAutocompleteFragment;

public class SupportPlaceAutocompleteClearTextListener implements View.OnClickListener {
  final SupportPlaceAutocompleteFragment fragment;

  public SupportPlaceAutocompleteClearTextListener(SupportPlaceAutocompleteFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.setText("");
  }
}
