package com.lantara.creditcardinput.widget;

/**
 * Told when {@link CreditCardInputView} slides between the number and the card details, e.g. to
 * show fields that belong with the details.
 */
public interface OnAnimateListener {
    /**
     * The names begin with a capital letter, and implementations must match that spelling.
     */
    void OnShowCardDetails();

    void OnShowCardNumber();
}
