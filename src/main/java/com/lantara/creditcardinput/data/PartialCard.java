package com.lantara.creditcardinput.data;

/**
 * The card-input widget's fields as typed, valid or not, with their formatting (the spaces in the
 * number, the slash in the expiration) and the brand guessed from the number.
 */
public class PartialCard {
    public final CreditCard.Brand brand;
    public final String number;
    public final String cvv;
    public final String expiration;
    public final String zip;

    /**
     * Nothing is checked here. Each field holds the text as typed, spaces and slash included, so
     * it may be empty or invalid.
     */
    public PartialCard(CreditCard.Brand brand, String number, String cvv, String expiration, String zip) {
        this.brand = brand;
        this.number = number;
        this.cvv = cvv;
        this.expiration = expiration;
        this.zip = zip;
    }
}
