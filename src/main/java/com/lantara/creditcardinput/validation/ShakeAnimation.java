package com.lantara.creditcardinput.validation;

import android.content.res.Resources;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * A short side-to-side shake that marks a field's input as refused.
 */
public class ShakeAnimation extends Animation {
    private static final int CYCLES = 3;
    /** The shake's reach either side, in dp. */
    private static final float AMPLITUDE_DP = 6f;

    private final float amplitude;

    public ShakeAnimation() {
        // No context is given, so the reach is scaled with the system's display density.
        amplitude = AMPLITUDE_DP * Resources.getSystem().getDisplayMetrics().density;
        // Three full cycles within 400 ms.
        setDuration(400);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Three whole sine cycles start and end at 0, so the field comes to rest in place. At time
        // 1/12 the shift is the full amplitude.
        float dx = (float) (amplitude * Math.sin(2 * Math.PI * CYCLES * interpolatedTime));
        t.getMatrix().setTranslate(dx, 0);
    }
}
