package com.lantara.creditcardinput.validation;

import android.content.res.ColorStateList;
import android.view.animation.Animation;
import android.widget.TextView;

import com.lantara.creditcardinput.R;

/**
 * Turns a field's text to the error colour while it shakes, and back to its own colours at the
 * end, or, for a field that keeps showing the error, only when {@link #restoreOriginalTextColor()}
 * is called.
 */
public class ShakeAnimationListener implements Animation.AnimationListener {
    private final TextView view;
    private final boolean restoreOnEnd;
    private final ColorStateList originalTextColors;

    public ShakeAnimationListener(TextView view) {
        this(view, true);
    }

    /**
     * @param restoreOnEnd false to keep the error colour after the shake until
     *                     {@link #restoreOriginalTextColor()} is called
     */
    public ShakeAnimationListener(TextView view, boolean restoreOnEnd) {
        this.view = view;
        this.restoreOnEnd = restoreOnEnd;
        // The colours are captured here, so build the listener before the error colour is applied.
        // Otherwise the error colour becomes the one restored.
        this.originalTextColors = view.getTextColors();
    }

    @Override
    public void onAnimationStart(Animation animation) {
        view.setTextColor(view.getResources().getColor(R.color.dr_credit_card_error));
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With restoreOnEnd false, the error colour stays until restoreOriginalTextColor is
        // called.
        if (restoreOnEnd) {
            restoreOriginalTextColor();
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Can be called any number of times; it always sets the colours captured at construction.
     */
    public void restoreOriginalTextColor() {
        view.setTextColor(originalTextColors);
    }
}
