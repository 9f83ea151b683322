package unnamed;

import com.lantara.creditcardinput.data.CreditCard;

/**
 * Told, as the card number changes, whether it now forms a valid card.
 */
public interface CardInputCallback {
    /** The number is a valid card of its brand. */
    void onCardValid(CreditCard card);

    /** The number is not (or no longer) a valid card. */
    void onCardInvalid();
}
