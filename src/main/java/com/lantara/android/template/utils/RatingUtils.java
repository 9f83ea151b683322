package com.lantara.android.template.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers the rating the rider gave each ride (0 to 10, stars times two), so that the complete
 * screen can show it once the ride comes back rated. The ride itself only says that it was rated;
 * the ratings live as long as the process.
 */
public final class RatingUtils {

    /**
     * Keyed by ride id and kept only in memory, so every rating is lost when the process ends.
     */
    private static final Map<String, Integer> RATINGS = new HashMap<>();

    private RatingUtils() {
    }

    /**
     * The rating given to the ride, or -1 when none is known.
     */
    public static int getRating(String rideId) {
        // HashMap accepts a null key, so a null or never-rated ride id gives -1 rather than
        // throwing.
        Integer rating = RATINGS.get(rideId);
        return rating == null ? -1 : rating;
    }

    public static void setRating(String rideId, int rating) {
        // Rating the same ride again replaces the earlier rating.
        RATINGS.put(rideId, rating);
    }
}
