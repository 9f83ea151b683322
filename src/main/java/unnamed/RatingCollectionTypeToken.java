/*
 * Gson type token that captures Collection<Rating>, so a JSON array can be read into typed Rating
 * models.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Rating;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class RatingCollectionTypeToken extends TypeToken<Collection<Rating>> {
    final RequestHelper requestHelper;
    public RatingCollectionTypeToken(RequestHelper requestHelper){this.requestHelper = requestHelper;}
}
