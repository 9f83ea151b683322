/*
 * Gson type token that captures ArrayList<UnpaidRides>, so a JSON array can be read into a typed
 * list for the unpaid rides dialog.
 */
package unnamed;

import com.lantara.android.shared.model.UnpaidRides;
import com.lantara.android.shared.unpaidRides.UnpaidRidesDialog;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class UnpaidRidesListTypeToken extends TypeToken<ArrayList<UnpaidRides>> {
    final UnpaidRidesDialog dialog;
    public UnpaidRidesListTypeToken(UnpaidRidesDialog dialog){this.dialog = dialog;}
}
