package com.lantara.creditcardinput.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.creditcardinput.data.CreditCard;
import com.lantara.creditcardinput.text.CardNumberScrubber;
import com.lantara.creditcardinput.text.Scrubber;
import com.lantara.creditcardinput.text.ScrubbingTextWatcher;
import com.lantara.creditcardinput.util.CardUtils;
import com.lantara.creditcardinput.util.DebouncedOnEditorActionListener;
import com.lantara.creditcardinput.util.StringUtils;
import com.lantara.creditcardinput.validation.ShakeAnimation;
import com.lantara.creditcardinput.validation.ShakeAnimationListener;

import unnamed.BrandChangeListener;
import unnamed.CardInputCallback;

/**
 * An {@link EditText} for editing credit card numbers. As the number changes, a
 * {@link CardInputCallback} is told whether it forms a valid card, checked with the
 * Luhn algorithm. The view shakes when an invalid card number is entered.
 */
public class CreditCardNumberEditText extends EditText {
    private final CardNumberScrubber cardScrubber = new CardNumberScrubber();
    /**
     * The current brand specified by the {@link CardNumberScrubber} and reported
     * to the {@link BrandChangeListener}.
     */
    private CreditCard.Brand brand = CreditCard.Brand.UNKNOWN;
    private BrandChangeListener brandListener;
    private CardInputCallback validationListener;
    private final Animation shakeAnimation;

    public CreditCardNumberEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        shakeAnimation = new ShakeAnimation();
        ShakeAnimationListener shakeAnimationListener = new ShakeAnimationListener(this, false);
        shakeAnimation.setAnimationListener(shakeAnimationListener);
        this.setOnEditorActionListener(new DRCardNumberDebounceListener(this));
        addTextChangedListener(new DRCardNumberTextWatcher(this, cardScrubber, shakeAnimationListener));
    }

    public CreditCardNumberEditText(Context context) {
        this(context, null);
    }

    /**
     * Given a card number, returns the state of that card number based on the
     * brand's rules. A {@link CardUtils.CardNumberState#PARTIAL} number doesn't mean there can
     * not be further numbers that will make this card become valid.
     */
    private static CardUtils.CardNumberState validateNumberState(String number, CreditCard.Brand brand, boolean requireMax) {
        // EMPTY wins even if the brand would accept length zero.
        int length = number.length();
        boolean maximumNumberLength = brand.isMaximumNumberLength(length);
        boolean isValidNumberLength = brand.isValidNumberLength(length);
        if (length == 0) {
            return CardUtils.CardNumberState.EMPTY;
        } else if (isValidNumberLength && (!requireMax || maximumNumberLength)) {
            boolean validLuhnNumber = CardUtils.isValidLuhnNumber(number);
            return validLuhnNumber
                    ? CardUtils.CardNumberState.VALID
                    : CardUtils.CardNumberState.INVALID;
        } else {
            return CardUtils.CardNumberState.PARTIAL;
        }
    }

    /**
     * If the listener is not null, calls it with a new card if the current text is a valid
     * card number.
     */
    private void notifyValidationListener() {
        if (validationListener != null) {
            CreditCard validatedCard = getCard();
            if (validatedCard != null) {
                validationListener.onCardValid(validatedCard);
            } else {
                validationListener.onCardInvalid();
            }
        }
    }

    private void updateBrand(CreditCard.Brand brand) {
        // Listeners and the scrubber are told only on an actual brand change.
        if (brand != this.brand) {
            this.brand = brand;
            if (brandListener != null) {
                brandListener.onBrandChanged(brand);
            }
            cardScrubber.setBrand(brand);
        }
    }

    /**
     * Returns a valid card object, or null if the number is not valid. This will verify that the
     * number passes the Luhn algorithm and matches the current brand.
     *
     * @return a valid card object, or null if the number is not valid.
     */
    public CreditCard getCard() {
        String trimmedNumber = StringUtils.removeSpaces(getText());
        return createCardIfValid(trimmedNumber, brand);
    }

    private CreditCard createCardIfValid(String cardNumber, CreditCard.Brand brand) {
        if (brand.isValidNumberLength(cardNumber.length())
                && CardUtils.isValidLuhnNumber(cardNumber)
                && brand == CardUtils.guessBrand(cardNumber)) {
            return new CreditCard(cardNumber, brand);
        }

        return null;
    }

    /**
     * Specify a listener to be notified when the card brand changes. This can be used for things
     * like updating an icon.
     *
     * @param listener The listener to inform.
     */
    public void setBrandListener(BrandChangeListener listener) {
        brandListener = listener;
    }

    /**
     * Specify a listener to be notified as the card number is validated.
     *
     * @param listener The listener to inform.
     */
    public void setValidationListener(CardInputCallback listener) {
        validationListener = listener;
    }

    public class DRCardNumberTextWatcher extends ScrubbingTextWatcher {
        private final ShakeAnimationListener shakeListener;
        private final EditText editText;

        DRCardNumberTextWatcher(CreditCardNumberEditText editText, Scrubber scrubber, ShakeAnimationListener shakeListener) {
            super(scrubber, editText);
            this.editText = editText;
            this.shakeListener = shakeListener;
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps our text formatted
            super.afterTextChanged(s);
            // Remove spaces to count the true number of digits in the number.
            String numberWithoutSpaces = StringUtils.removeSpaces(afterText);
            CreditCard.Brand brand = CardUtils.guessBrand(numberWithoutSpaces);
            // The brand is updated before the validation listener runs, so getCard uses the newly
            // guessed brand.
            updateBrand(brand);

            // Requiring the maximum length keeps partial input from shaking; only a full-length
            // Luhn failure counts as invalid.
            CardUtils.CardNumberState cardState = validateNumberState(numberWithoutSpaces, brand, true);
            // Shake on an invalid number.
            boolean valid = cardState != CardUtils.CardNumberState.INVALID;
            if (valid) {
                notifyValidationListener();
                shakeListener.restoreOriginalTextColor();
            } else {
                // On an invalid number the validation listener is not called, so listeners keep
                // their previous state.
                startAnimation(shakeAnimation);
            }
        }
    }

    public class DRCardNumberDebounceListener extends DebouncedOnEditorActionListener {
        private final CreditCardNumberEditText outerEditText;

        DRCardNumberDebounceListener(CreditCardNumberEditText outerEditText) {
            this.outerEditText = outerEditText;
        }

        @Override
        public boolean doOnEditorAction(TextView view, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                CharSequence number = view.getText();
                String numberWithoutSpaces = StringUtils.removeSpaces(number);
                CreditCard.Brand brand = CardUtils.guessBrand(numberWithoutSpaces);
                // Here the maximum length is not required, so a shorter length the brand allows is
                // accepted on Next.
                CardUtils.CardNumberState cardState = validateNumberState(numberWithoutSpaces, brand, false);
                // Shake unless the number is complete and valid.
                boolean valid = cardState == CardUtils.CardNumberState.VALID;
                if (!valid) {
                    startAnimation(shakeAnimation);
                } else {
                    notifyValidationListener();
                }
            }
            // Returns true even for actions other than Next, so every debounced editor action is
            // consumed.
            return true;
        }
    }
}
