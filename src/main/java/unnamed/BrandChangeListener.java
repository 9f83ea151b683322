package unnamed;

import com.lantara.creditcardinput.data.CreditCard;

/**
 * Told when the brand guessed from the typed card number changes.
 */
public interface BrandChangeListener {
    /**
     * The brand may be UNKNOWN, which is what guessBrand returns for a prefix no brand has.
     */
    void onBrandChanged(CreditCard.Brand brand);
}
