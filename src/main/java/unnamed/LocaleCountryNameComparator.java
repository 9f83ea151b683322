/*
 * Orders countries alphabetically by name for the country button's list.
 */
package unnamed;

import com.lantara.android.shared.model.LocaleCountry;
import com.lantara.android.shared.widget.LantaraCountryButton;

import java.util.Comparator;

public class LocaleCountryNameComparator implements Comparator {
    final LantaraCountryButton button;
    public LocaleCountryNameComparator(LantaraCountryButton button){this.button = button;}

    @Override
    public int compare(Object o1, Object o2) {
        // The unchecked casts mean only LocaleCountry items may be compared.
        return compareNames((LocaleCountry)o1, (LocaleCountry)o2);
    }

    public int compareNames(LocaleCountry c1, LocaleCountry c2){
        // String.compareTo uses case-sensitive UTF-16 order, not locale collation, and needs
        // non-null names.
        return c1.getName().compareTo(c2.getName());
    }
}
