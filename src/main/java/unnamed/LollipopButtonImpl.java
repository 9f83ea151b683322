package unnamed;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;
import android.annotation.TargetApi;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.support.design.widget.VisibilityAwareImageButton;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.View;

/**
 * Background and elevation handling for API 21 and up, where the view's own elevation,
 * translationZ and StateListAnimator draw the shadow.
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class LollipopButtonImpl extends BaseFabImpl
{
    private InsetDrawable insetLayer;

    public LollipopButtonImpl(VisibilityAwareImageButton view, ButtonShadowDelegate shadowViewDelegate, FabBorderHelper.AnimatorFactory animatorFactory)
    {
        super(view, shadowViewDelegate, animatorFactory);
    }

    /**
     * Rebuilds the whole background stack each call; rippleColor is wrapped as a single-colour
     * state list and a borderWidth of zero or less means no border layer.
     */
    @Override
    void setBackgroundDrawable(ColorStateList colorStateList, PorterDuff.Mode mode, int rippleColor, int borderWidth)
    {
        shadowDrawable = DrawableCompat.wrap(createGradientDrawable());

        DrawableCompat.setTintList(shadowDrawable, colorStateList);

        if (mode != null)
        {
            DrawableCompat.setTintMode(shadowDrawable, mode);
        }

        Drawable contentBackgroundDrawable;

        // The border layer sits first in the LayerDrawable, so the tinted shape is drawn over it.
        if (borderWidth > 0)
        {
            shapeDrawable = createBorderDrawable(borderWidth, colorStateList);
            contentBackgroundDrawable = new LayerDrawable(
                    new Drawable[] {shapeDrawable, shadowDrawable});
        }
        else
        {
            // Cleared so a stale border from an earlier call is not kept once the width drops to
            // zero.
            shapeDrawable = null;
            contentBackgroundDrawable = shadowDrawable;
        }

        // A null mask makes the ripple take its bounds from the content drawable.
        rippleDrawable = new RippleDrawable(ColorStateList.valueOf(rippleColor), contentBackgroundDrawable, null);
        contentBackground = rippleDrawable;

        shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
    }

    @Override
    void setRippleColor(int rippleColor)
    {
        // The field may hold a non-ripple drawable; then the base class handles the colour.
        if (rippleDrawable instanceof RippleDrawable)
        {
            ((RippleDrawable) rippleDrawable).setColor(ColorStateList.valueOf(rippleColor));
        } else {
            super.setRippleColor(rippleColor);
        }
    }

    /**
     * Builds one animator per view state; the StateListAnimator uses the first state set that
     * matches, so pressed and focused must be added before plain enabled, and the empty set last
     * as the catch-all.
     */
    @Override
    void onElevationsChanged(float elevation, float pressedTranslationZ)
    {
        final StateListAnimator stateListAnimator = new StateListAnimator();

        // Animate elevation and translationZ to our values when pressed
        AnimatorSet set = new AnimatorSet();
        // Elevation jumps at once (duration 0) while translationZ rises over 100 ms.
        set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, pressedTranslationZ).setDuration(100));
        set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
        stateListAnimator.addState(PRESSED_ENABLED_STATE_SET, set);

        // Same deal for when we're focused
        set = new AnimatorSet();
        set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0))
                .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, pressedTranslationZ).setDuration(100));
        set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
        stateListAnimator.addState(FOCUSED_ENABLED_STATE_SET, set);

        // When enabled (but not focused/pressed), drop translationZ back to 0 after a short delay
        set = new AnimatorSet();
        AnimatorSet translationSet = new AnimatorSet();
        // The 100 ms delay keeps the raised look briefly after release before translationZ falls
        // back to 0 over another 100 ms.
        translationSet.play(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0).setDuration(100)).after(100);
        set.play(ObjectAnimator.ofFloat(view, "elevation", elevation).setDuration(0)).with(translationSet);
        set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
        stateListAnimator.addState(ENABLED_STATE_SET, set);

        // When disabled, drop elevation and translationZ to 0
        set = new AnimatorSet();
        // The empty state set matches only when none of the earlier ones did, i.e. the disabled
        // case.
        set.play(ObjectAnimator.ofFloat(view, "elevation", 0).setDuration(0))
                .with(ObjectAnimator.ofFloat(view, View.TRANSLATION_Z, 0).setDuration(0));
        set.setInterpolator(ELEVATION_ANIM_INTERPOLATOR);
        stateListAnimator.addState(EMPTY_STATE_SET, set);

        view.setStateListAnimator(stateListAnimator);

        // Padding depends on elevation, so it is recomputed only when the shadow is drawn.
        if (shadowViewDelegate.isShadowEnabled())
        {
            updatePadding();
        }
    }

    @Override
    public float getElevation() {
        return view.getElevation();
    }

    /**
     * Padding is recomputed instead of jumping animated drawables, since the state animators above
     * manage the shadow.
     */
    @Override
    void jumpDrawableToCurrentState() {
        updatePadding();
    }

    /**
     * With the shadow on, the ripple is inset by the padding so the shadow has room around the
     * button.
     */
    @Override
    void onPaddingUpdated(Rect padding)
    {
        if (shadowViewDelegate.isShadowEnabled())
        {
            insetLayer = new InsetDrawable(rippleDrawable,
                    padding.left,
                    padding.top,
                    padding.right,
                    padding.bottom);
            shadowViewDelegate.setBackgroundDrawable(insetLayer);
        }
        else
        {
            shadowViewDelegate.setBackgroundDrawable(rippleDrawable);
        }
    }

    @Override
    void onStateChanged(int[] state) {
    }

    @Override
    void onDrawableStateChanged() {
    }

    /**
     * Returns false, so no pre-draw callback is needed to track elevation changes here.
     */
    @Override
    boolean requiresPreDrawListener() {
        // No pre-draw callbacks on L!
        return false;
    }

    @Override
    ShadowBackgroundHelper createShapeDrawable()
    {
        return new ShadowDelegateImpl();
    }

    /**
     * Pads on all sides by the largest shadow, i.e. resting elevation plus pressedTranslationZ;
     * for example elevation 6 and translationZ 6 use a shadow size of 12. The values are rounded
     * up so the shadow is never clipped.
     */
    @Override
    void getPadding(Rect rect)
    {
        if (shadowViewDelegate.isShadowEnabled())
        {
            final float radius = shadowViewDelegate.getRadius();
            final float maxShadowSize = getElevation() + pressedTranslationZ;

            final int hPadding = (int) Math.ceil(
                    ShadowPaddingHelper.calculateHorizontalPadding(maxShadowSize, radius, false));
            final int vPadding = (int) Math.ceil(
                    ShadowPaddingHelper.calculateVerticalPadding(maxShadowSize,radius, false));

            rect.set(hPadding, vPadding, hPadding, vPadding);
        }
        else
        {
            // With no shadow there is no padding.
            rect.set(0, 0, 0, 0);
        }
    }
}
