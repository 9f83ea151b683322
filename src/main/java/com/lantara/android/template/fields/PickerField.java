/*
 * Single-choice form field made of a title and a value text view, with a touch listener on the
 * value view that is built with this field and its context. showDialog lists the InputField's
 * values in an alert dialog whose item clicks go to a PickerItemClickListener holding this field.
 * Completion rests on the selected flag, which only setSelected changes, while the answer is
 * whatever text the value view shows.
 */
package com.lantara.android.template.fields;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lantara.android.sdk.model.InputField;
import com.lantara.android.template.R;

import unnamed.PickerItemClickListener;
import unnamed.PickerTouchListener;

public class PickerField extends BaseField implements IField {

    private TextView valueView;
    private DialogInterface.OnClickListener itemClickListener = new PickerItemClickListener(this);
    private boolean selected = false;

    // Accessors for the listener classes outside this package
    public static TextView getValueView(PickerField field) {
        return field.valueView;
    }

    public static void showDialog(PickerField field, Context context) {
        field.showDialog(context);
    }

    /**
     * Stores the flag and returns the same argument.
     */
    public static boolean setSelected(PickerField field, boolean selected) {
        field.selected = selected;
        return selected;
    }

    public PickerField(InputField field) {
        super(field);
    }

    @Override
    public InputField getField() {
        return inputField;
    }

    @Override
    public View buildView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_pickerfield, null, false);
        TextView title = (TextView) rootView.findViewById(R.id.tv_pickerfield_title);
        valueView = (TextView) rootView.findViewById(R.id.tv_pickerfield_value);
        title.setText(inputField.getTitle());
        // Placeholder text; getValue would return it if read before a selection, so
        // getStringForField gives null until an item is chosen.
        valueView.setText("Select " + inputField.getTitle().toLowerCase());
        valueView.setOnTouchListener(new PickerTouchListener(this, context));
        return rootView;
    }

    private void showDialog(Context context) {
        // The array is sized to the list, so toArray fills and returns this array instead of
        // allocating a new one.
        String[] value = new String[inputField.getValues().size()];
        String[] listValues = inputField.getValues().toArray(value);
        new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.input_choose_title, inputField.getTitle().toLowerCase()))
                .setItems(listValues, itemClickListener).show();
    }

    public String getStringForField() {
        // isCompleted is checked separately because an optional field is always valid. For
        // example, an optional picker that was never chosen gives isValid true and isCompleted
        // false, so the result is null.
        return isValid() && isCompleted() ? getValue() : null;
    }

    @Override
    public boolean isValid() {
        return inputField.isRequired() ? isCompleted() : true;
    }

    @Override
    public boolean isCompleted() {
        return selected;
    }

    protected String getValue() {
        return valueView.getText().toString();
    }

}
