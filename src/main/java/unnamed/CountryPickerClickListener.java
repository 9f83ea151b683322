/*
 * Applies the country tapped in the country dialog to the country button.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.shared.model.LocaleCountry;
import com.lantara.android.shared.widget.LantaraCountryButton;

public class CountryPickerClickListener implements DialogInterface.OnClickListener {
    final LantaraCountryButton button;

    public CountryPickerClickListener(LantaraCountryButton button) {
        this.button = button;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the tapped row's position, used as an index into the button's country list, so
        // the dialog rows and that list must share one order.
        LocaleCountry country = LantaraCountryButton.getCountries(button).get(which);
        // The button receives both the dial code and the country code.
        LantaraCountryButton.setCountry(this.button, country.getDialCode(), country.getCode());
    }
}
