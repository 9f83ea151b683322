/*
 * Gson type token that captures Collection<CorporateAccount>, so a JSON array of corporate
 * accounts can be read into typed models.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.CorporateAccount;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class CorporateAccountListTypeToken extends TypeToken<Collection<CorporateAccount>> {
    final RequestHelper requestHelper;
    public CorporateAccountListTypeToken(RequestHelper requestHelper){this.requestHelper = requestHelper;}
}
