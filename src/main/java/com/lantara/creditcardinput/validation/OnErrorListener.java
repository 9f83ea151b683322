package com.lantara.creditcardinput.validation;

/**
 * Told when a field's input is refused, so the field can show the error.
 */
public interface OnErrorListener {
    /**
     * CVVScrubber calls this at most once per scrub, whatever it dropped.
     */
    void onError();
}
