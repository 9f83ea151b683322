/*
 * Form-field contract: a field builds its view, reports validity and completion, and exposes its
 * InputField.
 */
package com.lantara.android.template.fields;

import android.content.Context;
import android.view.View;

import com.lantara.android.sdk.model.InputField;

public interface IField {

    View buildView(Context context);
    boolean isValid();
    boolean isCompleted();
    InputField getField();

}
