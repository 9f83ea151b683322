/*
 * Inflates a horizontal row from the phone number layout into itself, then keeps the country
 * button and number field in public fields. The number is read as typed.
 */
package com.lantara.android.shared.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lantara.android.shared.R;

/**
 * A phone number field: the country button (dial code and region) beside the number.
 */
public class LantaraPhoneNumberView extends LinearLayout {

    /**
     * Public, so the screen holding this view can reach the button itself; set in init.
     */
    public LantaraCountryButton mCountryButton;
    public EditText mEditText;

    public LantaraPhoneNumberView(Context context) {
        super(context);
        init();
    }

    public LantaraPhoneNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Passing this as the root attaches the layout's children here, so both lookups below
        // depend on those ids being in that layout.
        View.inflate(getContext(), R.layout.view_phone_number, this);
        mCountryButton = (LantaraCountryButton) findViewById(R.id.dr_phone_country_button);
        mEditText = (EditText) findViewById(R.id.dr_phone_number_edit_text);
    }

    /**
     * The number as typed, formatting included; never null.
     */
    public String getPhone() {
        return mEditText.getText().toString();
    }
}
