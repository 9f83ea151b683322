package com.lantara.android.template.fields;

import android.view.View;

import com.lantara.android.sdk.model.InputField;

/**
 * Builds the form field for a service level's InputField from its input type. A passenger count
 * is a stepper like any other; the booking screen tells it apart by type when reading it.
 */
public class FieldFactory {

    /**
     * Must be set before getField builds a coupon field, or that field's button gets a null
     * listener.
     */
    private View.OnClickListener couponListener;

    /**
     * The listener every coupon field's button gets.
     */
    public void setCouponListener(View.OnClickListener couponListener) {
        this.couponListener = couponListener;
    }

    /**
     * Returns null for an input type this app does not know, so newer server types are skipped.
     */
    public IField getField(InputField field) {
        // The type is compared by its int value, so each InputType value maps to the first branch
        // that matches it.
        int type = field.getInputType();
        if (type == InputField.InputType.Text.getValue()) {
            return new TextField(field);
        } else if (type == InputField.InputType.Stepper.getValue()
                || type == InputField.InputType.Passengers.getValue()) {
            return new StepperField(field);
        } else if (type == InputField.InputType.Checkbox.getValue()) {
            return new CheckboxField(field);
        } else if (type == InputField.InputType.Picker.getValue()) {
            return new PickerField(field);
        } else if (type == InputField.InputType.Airport.getValue()) {
            return new AirportCheckbox(field);
        } else if (type == InputField.InputType.Coupon.getValue()) {
            return new CouponField(field, couponListener);
        }
        return null;
    }
}
