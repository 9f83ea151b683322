/*
 * Gson type token that captures Collection<RiderRide>, so a JSON array of rider rides can be read
 * into typed models.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class RiderRideListTypeToken extends TypeToken<Collection<RiderRide>> {
    final RequestHelper requestHelper;
    public RiderRideListTypeToken(RequestHelper requestHelper){this.requestHelper = requestHelper;}
}
