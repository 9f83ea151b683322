package com.lantara.android.sdk.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Gson model of one extra form field a service level asks for when booking. inputType is kept as
 * a raw int; compare it with InputType.getValue(). Not final: the booking form casts its field
 * views' interface to this class.
 */
public class InputField {

    /**
     * Maps the inputType ints to the kind of form field shown. Passengers is a stepper whose
     * value goes into the ride's passenger count instead of its extras.
     */
    public enum InputType {
        /**
         * The numbers must match the server's inputType ints. Reordering constants is harmless
         * because each value is explicit, but renumbering one breaks the match.
         */
        Text(0),
        Stepper(1),
        Checkbox(2),
        Picker(3),
        Airport(4),
        Coupon(5),
        Passengers(6);

        private final int value;

        private InputType(int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }
    }

    @Expose
    private String title;
    @Expose
    private boolean required;
    /**
     * For a stepper this must hold an integer.
     */
    @Expose
    private String defaultValue;
    /**
     * The choices of a picker.
     */
    @Expose
    private List<String> values;
    /**
     * Left at 0 when the field is absent, the same as maxValue.
     */
    @Expose
    private int minValue;
    /**
     * 0 means no upper bound.
     */
    @Expose
    private int maxValue;
    /**
     * The name this field's value is sent under in the ride's extras.
     */
    @Expose
    private String extraKeyName;
    /**
     * An int outside 0 to 6 matches no InputType constant, so comparing it with getValue() finds
     * nothing and callers must handle that.
     */
    @Expose
    private int inputType;

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    public String getDefaultValue() {
        return defaultValue;
    }

    public List<String> getValues() {
        return values;
    }

    public int getMinValue() {
        return minValue;
    }

    public int getMaxValue() {
        return maxValue;
    }

    public String getExtraKeyName() {
        return extraKeyName;
    }

    public int getInputType() {
        return inputType;
    }
}
