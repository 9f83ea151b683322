/*
 * Gson type token that captures Collection<Rating>, so a JSON array of ratings can be read into
 * typed models.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Rating;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class RatingListTypeToken extends TypeToken<Collection<Rating>> {
    final RequestHelper requestHelper;
    public RatingListTypeToken(RequestHelper requestHelper){this.requestHelper = requestHelper;}
}
