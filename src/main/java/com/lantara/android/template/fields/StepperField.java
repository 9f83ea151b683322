/*
 * Integer counter field with minus and plus views, and the field is its own click listener for
 * both. The count starts at 1, at the parsed default value, or at the min value when that is
 * positive. It is then stepped within the InputField's min and max, where a max of 0 sets no upper
 * limit. The value view text is rewritten on every step and parsed back as the answer, and
 * validity and completion are always true.
 */
package com.lantara.android.template.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lantara.android.sdk.model.InputField;
import com.lantara.android.template.R;

public class StepperField extends BaseField implements View.OnClickListener, IField {

    private int count = 1;
    private TextView minusView, plusView, valueView;
    /**
     * These flags record whether each view has been made unclickable, so the opposite step knows
     * to restore it.
     */
    private boolean minusDisabled = false, plusDisabled = false;

    public StepperField(InputField field) {
        super(field);
    }

    @Override
    public View buildView(Context context) {
        if (inputField.getDefaultValue() != null && inputField.getDefaultValue().length() > 0) {
            // Integer.valueOf throws NumberFormatException on a non-numeric default. The start
            // count is not clamped, and both views start clickable; the checks in decrement and
            // increment keep the bounds.
            count = Integer.valueOf(inputField.getDefaultValue());
        } else if (inputField.getMinValue() > 0) {
            count = inputField.getMinValue();
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_stepperfield, null, false);
        TextView title = (TextView) rootView.findViewById(R.id.tv_stepperfield_title);
        minusView = (TextView) rootView.findViewById(R.id.tv_stepperfield_minus);
        minusView.setOnClickListener(this);
        valueView = (TextView) rootView.findViewById(R.id.tv_stepperfield_value);
        valueView.setText(String.valueOf(count));
        plusView = (TextView) rootView.findViewById(R.id.tv_stepperfield_plus);
        plusView.setOnClickListener(this);
        title.setText(inputField.getTitle());
        return rootView;
    }

    public Integer getIntegerForField() {
        return isValid() ? getValue() : null;
    }

    protected Integer getValue() {
        return Integer.valueOf(valueView.getText().toString());
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public boolean isCompleted() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.tv_stepperfield_minus) {
            decrement();
        } else if (id == R.id.tv_stepperfield_plus) {
            increment();
        }
    }

    private void decrement() {
        // For example, with min 1 and count 2, the count becomes 1 and minus stops taking clicks.
        // At or below the min, nothing changes.
        if (count > inputField.getMinValue()) {
            count--;
            valueView.setText(String.valueOf(count));
            if (count == inputField.getMinValue()) {
                minusView.setClickable(false);
                minusDisabled = true;
            }
            // Stepping down from the max re-enables plus, also when it lands on the min.
            if (plusDisabled) {
                plusView.setClickable(true);
                plusDisabled = false;
            }
        }
    }

    private void increment() {
        // For example, with max 5 and count 4, the count becomes 5 and plus stops taking clicks.
        if (count < inputField.getMaxValue() || inputField.getMaxValue() == 0) {
            count++;
            valueView.setText(String.valueOf(count));
            if (count == inputField.getMaxValue()) {
                plusView.setClickable(false);
                plusDisabled = true;
            }
            // Stepping up from the min re-enables minus, also when it lands on the max.
            if (minusDisabled) {
                minusView.setClickable(true);
                minusDisabled = false;
            }
        }
    }

}
