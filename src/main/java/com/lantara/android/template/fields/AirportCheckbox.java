/*
 * Builds a form field from an inflated layout with a checkbox, an airline input and a
 * flight-number input, and reports the two texts as one answer. Checkbox changes go to an
 * AirportCheckedListener created with this field, and that listener reaches the container and the
 * airline input through the static accessors. buildView must run before any value or validity
 * call, because every view field is null until then.
 */
package com.lantara.android.template.fields;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lantara.android.sdk.model.InputField;
import com.lantara.android.template.R;

import unnamed.AirportCheckedListener;

public class AirportCheckbox extends BaseField implements IField {

    private LinearLayout valuesContainer;
    private EditText flightNumberInput;
    private CheckBox checkBox;
    private EditText airlineInput;

    // Accessors for the listener class outside this package
    public static LinearLayout getValuesContainer(AirportCheckbox checkbox) {
        return checkbox.valuesContainer;
    }

    public static EditText getAirlineInput(AirportCheckbox checkbox) {
        return checkbox.airlineInput;
    }

    public AirportCheckbox(InputField field) {
        super(field);
    }

    @Override
    public View buildView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.template_airportcheckboxfield, null, false);
        airlineInput = (EditText) rootView.findViewById(R.id.et_airportcheckboxfield_airline_value);
        flightNumberInput = (EditText) rootView.findViewById(R.id.et_airportcheckboxfield_flight_number_value);
        checkBox = (CheckBox) rootView.findViewById(R.id.cb_airportcheckboxfield_value);
        valuesContainer = (LinearLayout) rootView.findViewById(R.id.ll_airportcheckboxfield_values_container);
        // The listener is set after the four lookups, so the accessors it uses already return
        // views.
        checkBox.setOnCheckedChangeListener(new AirportCheckedListener(this));
        return rootView;
    }

    public String[] getStringsForField() {
        // The array holds the airline first, then the flight number. A required field yields null
        // unless the box is checked and both inputs hold text. An optional field returns both
        // strings even when the box is unchecked or the inputs are empty.
        return isValid() ? getValue() : null;
    }

    protected String[] getValue() {
        return new String[]{getAirlineValue(), getFlightNumberValue()};
    }

    protected String getAirlineValue() {
        return airlineInput.getText().toString();
    }

    protected String getFlightNumberValue() {
        return flightNumberInput.getText().toString();
    }

    @Override
    public boolean isValid() {
        return inputField.isRequired() ? isCompleted() : true;
    }

    @Override
    public boolean isCompleted() {
        return checkBox.isChecked() && airlineInput.length() > 0 && flightNumberInput.length() > 0;
    }

}
