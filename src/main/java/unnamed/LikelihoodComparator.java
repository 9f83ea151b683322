/*
 * Orders PlaceLikelihoodEntity objects by descending likelihood: negating Float.compare puts 0.8
 * before 0.3, and NaN, which Float.compare ranks above everything, sorts first.
 */
package unnamed;

import com.google.android.gms.location.places.internal.PlaceLikelihoodEntity;

import java.util.Comparator;

public final class LikelihoodComparator implements Comparator {
    public int compareLikelihood(PlaceLikelihoodEntity first, PlaceLikelihoodEntity second) {
        return -Float.compare(first.getLikelihood(), second.getLikelihood());
    }

    @Override
    public int compare(Object first, Object second) {
        // Elements that are not PlaceLikelihoodEntity throw ClassCastException during sorting.
        return compareLikelihood((PlaceLikelihoodEntity) first, (PlaceLikelihoodEntity) second);
    }
}
