/*
 * When an item is picked from the picker dialog, writes the chosen value into the field's value
 * view and marks the field as selected.
 */
package unnamed;

import android.content.DialogInterface;

import com.lantara.android.template.fields.PickerField;

public class PickerItemClickListener implements DialogInterface.OnClickListener {
    final PickerField field;

    public PickerItemClickListener(PickerField field) {
        this.field = field;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // which is the clicked item's index, so the dialog's items must follow the order of the
        // field's value list.
        String value = field.inputField.getValues().get(which);
        PickerField.getValueView(field).setText(value);
        PickerField.setSelected(field, true);
    }
}
