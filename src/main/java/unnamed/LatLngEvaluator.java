/*
 * Lets a property animator move between two map coordinates by handing each frame's fraction and
 * end points to the supplied LatLngInterpolator.
 */
package unnamed;

import android.animation.TypeEvaluator;

import com.lantara.android.template.LatLngInterpolator;
import com.google.android.gms.maps.model.LatLng;

public final class LatLngEvaluator implements TypeEvaluator {
    final LatLngInterpolator interpolator;

    public LatLngEvaluator(LatLngInterpolator interpolator) {
        this.interpolator = interpolator;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // The start and end values must be LatLng instances, or the casts fail.
        return interpolateLatLng(fraction, (LatLng)startValue, (LatLng)endValue);
    }

    public LatLng interpolateLatLng(float fraction, LatLng startValue, LatLng endValue) {
        return interpolator.interpolate(fraction, startValue, endValue);
    }
}
