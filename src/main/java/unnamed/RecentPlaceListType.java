/*
 * Captures the generic type ArrayList of RecentPlace so Gson can deserialize that list type.
 */
package unnamed;

import com.lantara.android.template.model.RecentPlace;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class RecentPlaceListType extends TypeToken<ArrayList<RecentPlace>> {
}
