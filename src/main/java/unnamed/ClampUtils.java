/*
 * Offers int and float overloads that bound a value between min and max.
 */
package unnamed;

/**
 * Clamps values into the range [min, max].
 */
public class ClampUtils {

    /**
     * Bounds are inclusive and min is tested first, so with min above max, (4, 5, 3) gives 5 and
     * (10, 5, 3) gives 3.
     */
    public static int clamp(int value, int min, int max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }

    /**
     * In this package-private float version, a NaN value fails both comparisons and is returned
     * unchanged.
     */
    static float clamp(float value, float min, float max) {
        if (value < min) {
            return min;
        } else if (value > max) {
            return max;
        }
        return value;
    }
}
