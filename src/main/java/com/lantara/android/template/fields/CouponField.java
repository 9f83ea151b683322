/*
 * Form field with a title, a coupon text input and a submit button. The click listener passed to
 * the constructor is attached to the button when the view is built. The answer is the trimmed
 * input text, and buildView must run before any value or validity call.
 */
package com.lantara.android.template.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.android.sdk.model.InputField;
import com.lantara.android.template.R;

public class CouponField extends BaseField implements IField {

    private Button submitButton;
    private EditText couponInput;
    private View.OnClickListener clickListener;

    public CouponField(InputField field, View.OnClickListener clickListener) {
        super(field);
        this.clickListener = clickListener;
    }

    @Override
    public View buildView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_couponfield, null, false);
        TextView title = (TextView) rootView.findViewById(R.id.tv_textfield_title);
        couponInput = (EditText) rootView.findViewById(R.id.et_coupon);
        title.setText(inputField.getTitle());
        // The default value only becomes a hint, never the text. Without a default, the hint is
        // the R.string.enter text followed by the lowercased title, so a title of "Promo Code"
        // ends the hint with "promo code".
        if (inputField.getDefaultValue() != null && inputField.getDefaultValue().length() > 0) {
            couponInput.setHint(inputField.getDefaultValue());
        } else {
            couponInput.setHint(String.format("%s %s", context.getString(R.string.enter), inputField.getTitle().toLowerCase()));
        }
        submitButton = (Button) rootView.findViewById(R.id.b_coupon);
        submitButton.setOnClickListener(clickListener);
        return rootView;
    }

    public String getStringForField() {
        // Blank or whitespace-only input gives null only when the field is required; an optional
        // field then returns an empty string.
        return isValid() ? getValue() : null;
    }

    protected String getValue() {
        return couponInput.getText().toString().trim();
    }

    @Override
    public boolean isValid() {
        return inputField.isRequired() ? isCompleted(): true;
    }

    @Override
    public boolean isCompleted() {
        return couponInput.getText().toString().trim().length() > 0;
    }

}
