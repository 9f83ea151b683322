/*
 * Opens the picker dialog when a touch on the field is lifted, and consumes every touch event, so
 * the view's own onTouchEvent never runs.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.lantara.android.template.fields.PickerField;

public class PickerTouchListener implements View.OnTouchListener {
    final PickerField field;
    final Context context;

    public PickerTouchListener(PickerField field, Context context) {
        this.field = field;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            PickerField.showDialog(field, context);
        }
        return true;
    }
}
