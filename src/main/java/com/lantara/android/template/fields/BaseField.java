/*
 * Holds the InputField model that each field subclass reads to build and check its view.
 */
package com.lantara.android.template.fields;

import com.lantara.android.sdk.model.InputField;

public class BaseField {

    public InputField inputField;

    public BaseField(InputField inputField) {
        this.inputField = inputField;
    }

    public InputField getField() {
        return inputField;
    }
}
