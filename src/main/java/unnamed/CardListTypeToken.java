/*
 * Gson type token that captures Collection<Card>, so a JSON array can be read into typed Card
 * models.
 */
package unnamed;

import com.lantara.android.sdk.api.RequestHelper;
import com.lantara.android.sdk.model.Card;
import com.google.gson.reflect.TypeToken;

import java.util.Collection;

public class CardListTypeToken  extends TypeToken<Collection<Card>> {
    final RequestHelper requestHelper;
    public CardListTypeToken(RequestHelper requestHelper){this.requestHelper = requestHelper;}
}
