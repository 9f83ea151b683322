/*
 * Titled free-text form field whose answer is the raw, untrimmed input text. buildView must run
 * before any value or validity call, since those read the input view it creates.
 */
package com.lantara.android.template.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.android.sdk.model.InputField;
import com.lantara.android.template.R;

public class TextField extends BaseField implements IField {

    private EditText inputView;

    public TextField(InputField field) {
        super(field);
    }

    @Override
    public View buildView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_textfield, null, false);
        TextView title = (TextView) rootView.findViewById(R.id.tv_textfield_title);
        inputView = (EditText) rootView.findViewById(R.id.et_textfield_value);
        title.setText(inputField.getTitle());
        if (inputField.getDefaultValue() != null && inputField.getDefaultValue().length() > 0) {
            // The default value is only a hint, not prefilled text. Without one, the hint joins
            // the enter string and the lowercased title.
            inputView.setHint(inputField.getDefaultValue());
        } else {
            inputView.setHint(String.format("%s %s", context.getString(R.string.enter), inputField.getTitle().toLowerCase()));
        }
        return rootView;
    }

    public String getStringForField() {
        // Returns null only when the field is required and empty; an optional empty field gives an
        // empty string.
        return isValid() ? getValue() : null;
    }

    public String getValue() {
        return this.inputView.getText().toString();
    }

    @Override
    public boolean isValid() {
        return inputField.isRequired() ? isCompleted() : true;
    }

    @Override
    public boolean isCompleted() {
        // Any character counts, spaces included, so input of just spaces completes the field.
        return this.inputView.length() > 0;
    }
}
