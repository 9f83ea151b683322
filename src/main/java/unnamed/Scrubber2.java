package unnamed;

public interface Scrubber2 {
    /**
     * Takes the new input and current value and returns the text to keep.
     */
    String scrub(String input, String currentValue);
}
