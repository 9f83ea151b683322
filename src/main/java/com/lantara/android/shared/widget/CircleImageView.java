/*
 * Draws the image clipped to a circle centred in the view, with a radius of half the shorter side.
 * The circle path is rebuilt on each size change and applied around the ImageView's own drawing in
 * onDraw.
 */
package com.lantara.android.shared.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that shows its image cut to a circle (profile photos).
 */
public class CircleImageView extends ImageView {

    private final Path clip = new Path();

    {
        // The image fills the circle, whatever its shape.
        setScaleType(ScaleType.CENTER_CROP);
    }

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Without the reset, each resize would add another circle to the path.
        clip.reset();
        // Example: a 200×100 view gives a circle centred at (100, 50) with radius 50.
        clip.addCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, Path.Direction.CW);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Saving and restoring keeps the circular clip from limiting anything drawn after this
        // view.
        int save = canvas.save();
        canvas.clipPath(clip);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
