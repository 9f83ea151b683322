/*
 * Shows or hides the value container of the given airport checkbox to follow its check state.
 * Checking also moves focus to the airline input, while unchecking only hides the container.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;

import com.lantara.android.template.fields.AirportCheckbox;

public class AirportCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AirportCheckbox checkbox;

    public AirportCheckedListener(AirportCheckbox checkbox) {
        this.checkbox = checkbox;
    }
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            AirportCheckbox.getValuesContainer(checkbox).setVisibility(View.VISIBLE);
            AirportCheckbox.getAirlineInput(checkbox).requestFocus();
        } else {
            AirportCheckbox.getValuesContainer(checkbox).setVisibility(View.GONE);
        }
    }
}
