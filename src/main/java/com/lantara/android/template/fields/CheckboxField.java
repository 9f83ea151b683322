/*
 * Form field made of one checkbox labelled with the InputField title, whose checked state is both
 * its completion test and its value.
 */
package com.lantara.android.template.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;

import com.lantara.android.sdk.model.InputField;
import com.lantara.android.template.R;

public class CheckboxField extends BaseField implements IField {

    private CheckBox checkBox;

    public CheckboxField(InputField field) {
        super(field);
    }

    @Override
    public View buildView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_checkboxfield, null, false);
        // Must run before isCompleted or getValue, which read this view.
        checkBox = (CheckBox) rootView.findViewById(R.id.cb_checkboxfield_value);
        checkBox.setText(inputField.getTitle());
        return rootView;
    }

    @Override
    public boolean isValid() {
        return inputField.isRequired() ? isCompleted() : true;
    }

    @Override
    public boolean isCompleted() {
        return checkBox.isChecked();
    }

    public boolean getBooleanForField() {
        // The result always equals the checked state: a required unchecked box fails isValid and
        // yields false, which is also its value.
        return isValid() ? getValue() : false;
    }

    protected boolean getValue() {
        return checkBox.isChecked();
    }
}
