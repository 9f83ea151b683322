package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.R;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Shadow and ripple handling for the floating button: the content layers are wrapped in a
 * ShadowDrawableWrapper whose shadow size is animated per view state.
 */
public class LollipopFloatingButtonImpl extends FloatingActionButtonImpl {

    /**
     * Outer shadow wrapper set as the view background; null until setBackgroundDrawable runs, and
     * several methods check for that.
     */
    ShadowDrawableWrapper shadowDrawable2;

    private final StateListAnimator2 stateAnimator = new StateListAnimator2();


    /**
     * Order of addState matters: the first matching state set wins, so pressed and focused must
     * come before plain enabled, and EMPTY_STATE_SET last as the fallback.
     */
    public LollipopFloatingButtonImpl(VisibilityAwareImageButton view, ButtonShadowDelegate shadowViewDelegate, FabBorderHelper.AnimatorFactory animatorCreator) {
        super(view, shadowViewDelegate, animatorCreator);

        // Add each of the states to the state list animator
        this.stateAnimator.addState(PRESSED_ENABLED_STATE_SET, createScaleAnimator(new ScaleToFullAnimator()));
        this.stateAnimator.addState(FOCUSED_ENABLED_STATE_SET, createScaleAnimator(new ScaleToFullAnimator()));
        this.stateAnimator.addState(ENABLED_STATE_SET, createScaleAnimator(new ScaleToBaseAnimator()));
        this.stateAnimator.addState(EMPTY_STATE_SET, createScaleAnimator(new ScaleToZeroAnimator()));
    }

    @Override
    void setBackgroundDrawable(ColorStateList backgroundTint,
                               PorterDuff.Mode backgroundTintMode, int rippleColor,
                               int borderWidth) {
        // Tint the original background, adding a border layer if we have a border width
        shadowDrawable = DrawableCompat.wrap(createGradientDrawable());
        DrawableCompat.setTintList(shadowDrawable, backgroundTint);
        if (backgroundTintMode != null) {
            DrawableCompat.setTintMode(shadowDrawable, backgroundTintMode);
        }

        // Now we created a mask Drawable which will be used for touch feedback.
        rippleDrawable = DrawableCompat.wrap(createGradientDrawable());
        DrawableCompat.setTintList(rippleDrawable, createTintList(rippleColor));

        final Drawable[] layers;
        // With a border, the border layer goes first so it sits beneath the tinted fill and
        // ripple; a zero or negative width means no border layer.
        if (borderWidth > 0) {
            this.shapeDrawable = createBorderDrawable(borderWidth, backgroundTint);
            layers = new Drawable[]{shapeDrawable, shadowDrawable, rippleDrawable};
        } else {
            this.shapeDrawable = null;
            layers = new Drawable[]{shadowDrawable, rippleDrawable};
        }

        contentBackground = new LayerDrawable(layers);

        // Shadow starts at elevation with a maximum of elevation plus pressedTranslationZ, the
        // largest size the pressed animation reaches.
        shadowDrawable2 = new ShadowDrawableWrapper(view.getResources(),
                contentBackground, shadowViewDelegate.getRadius(), elevation,
                elevation + pressedTranslationZ);
        // No extra corner padding, so padding comes only from the shadow size.
        shadowDrawable2.setAddPaddingForCorners(false);
        shadowViewDelegate.setBackgroundDrawable(shadowDrawable2);
    }

    @Override
    void setBackgroundTintList(ColorStateList tint) {
        if (shadowDrawable != null) {
            DrawableCompat.setTintList(shadowDrawable, tint);
        }
        if (shapeDrawable != null) {
            shapeDrawable.setBorderTint(tint);
        }
    }

    @Override
    void setBackgroundTintMode(PorterDuff.Mode tintMode) {
        if (shadowDrawable != null) {
            DrawableCompat.setTintMode(shadowDrawable, tintMode);
        }
    }

    @Override
    void setRippleColor(int rippleColor) {
        if (rippleDrawable != null) {
            DrawableCompat.setTintList(rippleDrawable, createTintList(rippleColor));
        }
    }

    @Override
    float getElevation() {
        return elevation;
    }

    @Override
    void onElevationsChanged(final float elevation, final float pressedTranslationZ) {
        // Uses the field pressedTranslationZ, not the parameter, for the maximum shadow size;
        // nothing happens before the background is first built.
        if (shadowDrawable2 != null) {
            shadowDrawable2.setShadowSize(elevation, elevation + this.pressedTranslationZ);
            updatePadding();
        }
    }

    @Override
    void jumpDrawableToCurrentState() {
    }

    @Override
    void onStateChanged(int[] state) {
        stateAnimator.setState(state);
    }

    @Override
    void onDrawableStateChanged() {
        // Snaps the shadow to the current state's target without animating.
        stateAnimator.jumpToCurrentState();
    }


    @Override
    void hide(@Nullable final VisibilityChangeListener listener, final boolean fromUser) {
        // Prevents restarting the hide animation when a hide is already running or finished.
        if (isOrWillBeHidden()) {
            // We either are or will be hidden, so nothing to do
            return;
        }

        // 1 marks a hide in progress; FabHideAnimationListener resets it to 0 on end.
        animationState = 1;
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.design_fab_out);
        anim.setInterpolator(FabAnimationInterpolators.fadeOutInterpolator);
        anim.setDuration(200);
        anim.setAnimationListener(new FabHideAnimationListener(this, fromUser, listener));

        view.startAnimation(anim);
    }

    @Override
    void show(@Nullable final VisibilityChangeListener listener, final boolean fromUser) {
        if (isOrWillBeShown()) {
            // We either are or will show, so nothing to do
            return;
        }

        // 2 marks a show in progress; the view is made visible (0) before animating so the fade-in
        // shows.
        animationState = 2;
        view.internalSetVisibility(0, fromUser);
        Animation anim = AnimationUtils.loadAnimation(view.getContext(), R.anim.design_fab_in);
        anim.setDuration(200);
        anim.setInterpolator(FabAnimationInterpolators.fadeInInterpolator);
        anim.setAnimationListener(new FabShowAnimationListener(this, listener));

        view.startAnimation(anim);
    }

    @Override
    void getPadding(Rect rect) {
        // Throws if called before setBackgroundDrawable has created shadowDrawable2.
        shadowDrawable2.getPadding(rect);
    }

    /**
     * Each state gets its own 100 ms animator running fraction 0 to 1; the listener maps that
     * fraction to a shadow size.
     */
    private FabBorderHelper createScaleAnimator(@NonNull final ScaleAnimatorBase scaleAnimator) {
        FabBorderHelper animator = animatorCreator.createAnimator();
        animator.setInterpolator(interpolator);
        animator.setDuration(100L);
        animator.setListener(scaleAnimator);
        animator.setUpdateListener(scaleAnimator);
        animator.setFloatValues(0f, 1f);
        return animator;
    }

    /**
     * Ripple color applies only when focused or pressed; the empty state set matches everything
     * else and gives 0 (transparent).
     */
    private static ColorStateList createTintList(final int color) {
        final int[][] states = new int[3][];
        final int[] colors = new int[3];

        states[0] = FOCUSED_ENABLED_STATE_SET;
        colors[0] = color;

        states[1] = PRESSED_ENABLED_STATE_SET;
        colors[1] = color;

        states[2] = new int[0];
        colors[2] = 0;

        return new ColorStateList(states, colors);
    }

    abstract class ScaleAnimatorBase extends FabBorderHelper.AnimatorListenerAdapter2 implements FabBorderHelper.AnimatorUpdateListener {
        private boolean animating;
        private float startScale;
        private float endScale;

        private ScaleAnimatorBase() {
        }

        @Override
        public void onAnimationUpdate(FabBorderHelper animation) {
            // Start and target are read at the first frame, not at construction, so the animation
            // begins from whatever size the shadow has and uses current elevation values.
            if (!animating) {
                // Capture the start and end scales on the first update
                startScale = shadowDrawable2.getShadowSize();
                endScale = getTargetScale();
                animating = true;
            }
            // Linear blend: start 4, end 10, fraction 0.5 gives size 7.
            shadowDrawable2.setShadowSize(startScale
                    + ((endScale - startScale) * animation.getAnimatedFraction()));
        }

        @Override
        public void onAnimationEnd(FabBorderHelper animation) {
            // Forces the exact target at the end and re-arms capture for the next run.
            shadowDrawable2.setShadowSize(endScale);
            animating = false;
        }

        protected abstract float getTargetScale();
    }

    class ScaleToZeroAnimator extends ScaleAnimatorBase {
        private ScaleToZeroAnimator() {
            super();
        }

        @Override
        protected float getTargetScale() {
            return 0f;
        }
    }

    class ScaleToBaseAnimator extends ScaleAnimatorBase {
        private ScaleToBaseAnimator() {
            super();
        }

        @Override
        protected float getTargetScale() {
            // Resting enabled shadow equals the base elevation.
            return elevation;
        }
    }

    class ScaleToFullAnimator extends ScaleAnimatorBase {
        private ScaleToFullAnimator() {
            super();
        }

        @Override
        protected float getTargetScale() {
            // Pressed or focused shadow: elevation 6 plus translation 6 gives 12.
            return elevation + pressedTranslationZ;
        }
    }
}
