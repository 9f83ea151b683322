/*
 * Maps input text, together with the current value, to a resulting string.
 */
package unnamed;

public interface PreviousTextScrubber {
    String scrub(String input, String currentValue);
}
