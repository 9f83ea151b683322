package unnamed;

import android.support.annotation.DrawableRes;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;

/**
 * Flips a brand icon over to a new image: the icon folds to a line, the image is swapped at the
 * halfway point, and it unfolds again.
 */
public class BrandIconAnimation extends Animation {
    final ImageView target;
    private final int newImage;
    private final boolean vertical;
    /**
     * applyTransformation runs every frame, and this flag limits the image swap to one call. It is
     * never reset, so each instance plays once.
     */
    private boolean swapped;
    private float centerX;
    private float centerY;

    /**
     * @param vertical true to fold top to bottom, false to fold side to side
     */
    public BrandIconAnimation(ImageView target, @DrawableRes int newImage, boolean vertical) {
        this.target = target;
        this.newImage = newImage;
        this.vertical = vertical;
        setDuration(300);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The centre comes from the view's own size, so the icon folds about its middle.
        centerX = width / 2f;
        centerY = height / 2f;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // At the halfway point the scale is 0 and the icon can't be seen. The >= also catches the
        // first frame past 0.5.
        if (!swapped && interpolatedTime >= 0.5f) {
            swapped = true;
            target.setImageResource(newImage);
        }
        // The scale goes 1, then 0, then 1 again. For example, 0.25 gives 0.5, 0.5 gives 0 and 1
        // gives 1.
        float scale = Math.abs(1 - 2 * interpolatedTime);
        if (vertical) {
            t.getMatrix().setScale(1, scale, centerX, centerY);
        } else {
            t.getMatrix().setScale(scale, 1, centerX, centerY);
        }
    }
}
