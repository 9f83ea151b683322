package com.lantara.creditcardinput.text;

/**
 * Turns raw input into the text a field keeps: drops what isn't allowed and puts the field's own
 * formatting back in.
 */
public interface Scrubber {
    /**
     * @param text the field's text with its spaces removed
     * @return the text to show in the field
     */
    String scrub(String text);
}
