/*
 * Gson type token that captures Collection<Ride>, so a JSON array can be read into typed Ride
 * models.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Ride;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class RideListTypeToken extends TypeToken<Collection<Ride>> {
    final RequestHelper requestHelper;
    public RideListTypeToken(RequestHelper requestHelper){this.requestHelper = requestHelper;}
}
