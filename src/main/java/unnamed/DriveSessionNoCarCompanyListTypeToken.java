/*
 * Gson type token that captures Collection<DriveSessionNoCarCompany>, so a JSON array can be read
 * into typed models of that class.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.temp.DriveSessionNoCarCompany;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class DriveSessionNoCarCompanyListTypeToken extends TypeToken<Collection<DriveSessionNoCarCompany>> {
    final RequestHelper requestHelper;
    public DriveSessionNoCarCompanyListTypeToken(RequestHelper requestHelper){this.requestHelper = requestHelper;}
}
