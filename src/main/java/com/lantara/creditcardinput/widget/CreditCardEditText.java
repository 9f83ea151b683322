package com.lantara.creditcardinput.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

import com.lantara.creditcardinput.validation.OnErrorListener;
import com.lantara.creditcardinput.validation.ShakeAnimation;
import com.lantara.creditcardinput.validation.ShakeAnimationListener;

public class CreditCardEditText extends EditText implements OnErrorListener {
    private final Animation shakeAnimation;
    private OnDeleteKeyListener deleteKeyListener;

    public CreditCardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        shakeAnimation = new ShakeAnimation();
        shakeAnimation.setAnimationListener(new ShakeAnimationListener(this));

    }

    /**
     * Callback for invalid input in a section of the card details.
     */
    @Override
    public void onError() {
        startAnimation(shakeAnimation);
    }

    /**
     * Set a listener to be called when the delete key is pressed.
     *
     * @param deleteKeyListener The listener to call when delete key is pressed.
     */
    public void setOnDeleteKeyListener(OnDeleteKeyListener deleteKeyListener) {
        this.deleteKeyListener = deleteKeyListener;
    }

    /**
     * Wraps the default input connection in a DeleteKeyInputConnection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Wrapping the connection is needed because soft keyboards often send deletes through the
        // input connection rather than as key events to the view.
        return new DeleteKeyInputConnection(super.onCreateInputConnection(editorInfo));
    }

    /**
     * An {@link InputConnectionWrapper} that detects delete key presses and notifies the
     * {@link CreditCardEditText}'s {@link OnDeleteKeyListener}.
     */
    class DeleteKeyInputConnection extends InputConnectionWrapper {
        public DeleteKeyInputConnection(InputConnection target) {
            // Passing true marks the wrapper mutable, so the target can be replaced later.
            super(target, true);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // Notify on a delete key press
            if (event.getAction() == KeyEvent.ACTION_DOWN
                    && event.getKeyCode() == KeyEvent.KEYCODE_DEL) {
                if (deleteKeyListener != null) {
                    deleteKeyListener.onDeleteKey(CreditCardEditText.this);
                }
            }
            // The key event is always forwarded, so the listener observes a delete and cannot
            // cancel it.
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // Deleting a single character before the cursor counts as a delete key press
            if (beforeLength == 1 && afterLength == 0 && deleteKeyListener != null) {
                deleteKeyListener.onDeleteKey(CreditCardEditText.this);
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * An interface to notify an object when the delete key is pressed.
     */
    public interface OnDeleteKeyListener {
        void onDeleteKey(EditText editText);
    }
}
