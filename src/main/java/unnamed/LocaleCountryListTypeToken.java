/*
 * Gson type token that captures Collection<LocaleCountry>, so a JSON array of countries can be
 * read into typed models.
 */
package unnamed;

import com.lantara.android.shared.model.LocaleCountry;
import com.lantara.android.shared.widget.LantaraCountryButton;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class LocaleCountryListTypeToken extends TypeToken<Collection<LocaleCountry>> {
    final LantaraCountryButton button;
    public LocaleCountryListTypeToken(LantaraCountryButton button){this.button = button;}
}
