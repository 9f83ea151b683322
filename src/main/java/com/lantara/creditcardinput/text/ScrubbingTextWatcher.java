package com.lantara.creditcardinput.text;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.lantara.creditcardinput.util.StringUtils;

import unnamed.PreviousTextScrubber;

/**
 * A {@link TextWatcher} for an {@link EditText} that scrubs input with a {@link Scrubber}.
 */
public class ScrubbingTextWatcher implements TextWatcher {
    private Scrubber scrubber;
    private PreviousTextScrubber fallbackScrubber;
    private final EditText editText;
    private OnValidateCallback validateCallback;
    private int maxLength;
    public String afterText;

    /**
     * Create a ScrubbingTextWatcher with a particular {@link Scrubber} applied to an {@link
     * EditText}.
     *
     * @param scrubber The scrubber to apply to the text as it changes.
     * @param editText The editText being scrubbed.
     */
    public ScrubbingTextWatcher(Scrubber scrubber, EditText editText) {
        this.scrubber = scrubber;
        this.editText = editText;
        // The initial text seeds afterText so a PreviousTextScrubber gets a previous value on the
        // first change.
        this.afterText = this.editText.getText().toString();
    }
    public ScrubbingTextWatcher(PreviousTextScrubber scrubber, EditText editText) {
        this.fallbackScrubber = scrubber;
        this.editText = editText;
        this.afterText = this.editText.getText().toString();
    }

    public void setOnValidateCallback(int length, OnValidateCallback callback) {
        this.maxLength = length;
        this.validateCallback = callback;
    }

    public void setLength(int length) {
        this.maxLength = length;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Do nothing, all logic happens in afterTextChanged().
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Do nothing, all logic happens in afterTextChanged().
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (scrubber != null) {
            // Spaces are stripped before scrubbing so the scrubber sees only raw characters; it
            // reinserts any formatting itself.
            afterText = scrubber.scrub(StringUtils.removeSpaces(s.toString()));
        } else if (fallbackScrubber != null) {
            afterText = fallbackScrubber.scrub(StringUtils.removeSpaces(s.toString()), afterText);
        }
        // The watcher detaches itself around setText; otherwise the programmatic change would
        // re-enter afterTextChanged endlessly.
        editText.removeTextChangedListener(this);
        editText.setText(afterText);
        // Move cursor to the end of the text
        editText.setSelection(afterText.length());
        // Putting the cursor at the end discards any mid-text caret position, so edits are
        // effectively append-only.
        editText.addTextChangedListener(this);
        if (validateCallback != null) {
            // The callback fires only when the scrubbed text exactly equals maxLength, which stays
            // 0 until a length is set.
            if (afterText.length() == maxLength) {
                validateCallback.OnValidate(afterText);
            }
        }
    }

    public interface OnValidateCallback {
        void OnValidate(String input);
    }
}
