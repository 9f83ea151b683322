/*
 * Gson type token that captures Collection<Company>, so a JSON array can be read into typed
 * Company models.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Company;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class CompanyListTypeToken extends TypeToken<Collection<Company>> {
    final RequestHelper requestHelper;
    public CompanyListTypeToken(RequestHelper requestHelper){this.requestHelper = requestHelper;}
}
