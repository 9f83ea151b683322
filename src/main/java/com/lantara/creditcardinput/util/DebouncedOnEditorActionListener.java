package com.lantara.creditcardinput.util;

import android.view.KeyEvent;
import android.widget.TextView;

import unnamed.ResetFlagHolder;

/**
 * Delivers only the first editor action it sees; further actions are ignored until the
 * flag in {@link ResetFlagHolder} is reset by the runnable posted to the view.
 */
public abstract class DebouncedOnEditorActionListener implements TextView.OnEditorActionListener {

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean didDoAction = false;
        // The flag lives in a shared static holder, so one action blocks every debounced listener
        // until the posted runnable resets it.
        if (ResetFlagHolder.ready) {
            ResetFlagHolder.ready = false;
            // Posting the reset to the view's queue re-arms the listener only after the current
            // event, including any duplicate action delivered with it, has been handled.
            view.post(ResetFlagHolder.resetRunnable);
            didDoAction = doOnEditorAction(view, actionId, event);
        }
        // Suppressed actions return false, leaving them unconsumed.
        return didDoAction;
    }

    /**
     * Inheritors should override this method to perform desired behavior.
     *
     * @param view     The view.
     * @param actionId The actionId.
     * @param event    The event.
     * @return True if the event was consumed.
     * @see TextView.OnEditorActionListener#onEditorAction(TextView, int,
     * KeyEvent)
     */
    public abstract boolean doOnEditorAction(TextView view, int actionId, KeyEvent event);
}
