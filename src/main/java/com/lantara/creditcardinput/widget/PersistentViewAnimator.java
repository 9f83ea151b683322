package com.lantara.creditcardinput.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ViewAnimator;

/**
 * A {@link ViewAnimator} that switches to a given child with the given animations and keeps the
 * displayed child across a saved and restored instance state.
 */
public class PersistentViewAnimator extends ViewAnimator {
    private static final String KEY_SUPER_STATE = "superState";
    private static final String KEY_DISPLAYED_CHILD = "displayedChild";

    public PersistentViewAnimator(Context context) {
        super(context);
    }

    public PersistentViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows {@code child} with {@code in}, hiding the current child with {@code out}; nothing
     * happens when {@code child} already shows. Focus held inside the animator goes to the shown
     * child, so typing carries on from the number into the details and back.
     */
    public void showChild(View child, Animation in, Animation out) {
        int index = indexOfChild(child);
        // If the child already shows, the animations and focus are left as they are.
        if (index != getDisplayedChild()) {
            // Focus is read before the switch, because hiding the current child can take it away.
            boolean hadFocus = hasFocus();
            // The animations are set before the switch, since setDisplayedChild plays whichever
            // ones are set at that moment.
            setInAnimation(in);
            setOutAnimation(out);
            // child must belong to this animator. Otherwise indexOfChild gives -1, which
            // ViewAnimator wraps round to the last child.
            setDisplayedChild(index);
            if (hadFocus) {
                child.requestFocus();
            }
        }
    }

    /** The same as {@link #showChild(View, Animation, Animation)}, under the name the listeners use. */
    public void switchViews(View child, Animation in, Animation out) {
        showChild(child, in, out);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle state = new Bundle();
        // The super state is nested in a Bundle, and onRestoreInstanceState unwraps this same
        // shape.
        state.putParcelable(KEY_SUPER_STATE, super.onSaveInstanceState());
        state.putInt(KEY_DISPLAYED_CHILD, getDisplayedChild());
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast holds only for state saved by onSaveInstanceState above.
        Bundle bundle = (Bundle) state;
        super.onRestoreInstanceState(bundle.getParcelable(KEY_SUPER_STATE));
        // Restored without animations: the child simply shows as it did.
        setInAnimation(null);
        setOutAnimation(null);
        setDisplayedChild(bundle.getInt(KEY_DISPLAYED_CHILD));
    }
}
