/*
 * Tests the payment rules without a signed-in session. The payments activity is created with only
 * a status extra, and cards and rides are parsed from minimal JSON with Gson, so only the fields
 * the rules read are set. One test calls DeleteCardClickListener directly against the activity's
 * card list and reads either the refusal dialog it shows or the progress dialog it starts. The
 * other test feeds failed rides to CardUtils and to the overdue-notice listener: a balance is
 * checked for one currency, and a ride count plus the tap-through to the unpaid-rides fragment for
 * several.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantara.android.sdk.model.Card;
import com.lantara.android.sdk.model.Ride;
import com.lantara.android.shared.model.UnpaidRides;
import com.lantara.android.shared.util.CardUtils;
import com.lantara.android.template.PaymentMethodsActivity;
import com.lantara.android.template.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The rules under the payment jobs: which card may be deleted, and what the payments screen shows
 * for rides owed in one currency or in several.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentRulesTest {
    private static final Gson GSON = new Gson();

    /** The payments screen, created but with no session (so nothing loads). */
    private static PaymentMethodsActivity payments(int status) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaymentMethodsActivity.class)
                .putExtra("com.lantara.android.extra.PAYMENT_STATUS", status);
        // Only create() runs, so the activity is neither started nor resumed.
        return Robolectric.buildActivity(PaymentMethodsActivity.class, intent).create().get();
    }

    private static Card card(String id, boolean primary) {
        // Gson sets only _id and primary; every other field of the Card keeps its default value.
        return GSON.fromJson("{\"_id\":\"" + id + "\",\"primary\":" + primary + "}", Card.class);
    }

    private static Ride ride(String currency, int amount) {
        // Amounts are in minor units, so 700 stands for 7.00 in the ride's currency.
        return GSON.fromJson("{\"pricing\":{\"currency\":\"" + currency + "\"},\"transaction\":{\"amount\":" + amount + "}}",
                Ride.class);
    }

    private static String shownMessage() {
        // Idles first, so that a dialog the click posted is showing before its message view is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void neitherThePrimaryNorTheLastCardMayBeDeleted() {
        // The status -1 only gives the activity a value; this test looks at the card list and the
        // dialogs alone.
        PaymentMethodsActivity activity = payments(-1);
        Card primary = card("a", true);
        Card other = card("b", false);
        PaymentMethodsActivity.setCards(activity, Arrays.asList(primary, other));
        // The listener is called directly with a null dialog and position 0, so the delete rule
        // runs without a confirmation dialog being shown first.
        new DeleteCardClickListener(activity, primary).onClick(null, 0);
        // A primary card is refused even when another card exists.
        assertEquals(activity.getString(R.string.cannot_delete_primary_card_message), shownMessage());

        PaymentMethodsActivity.setCards(activity, Collections.singletonList(other));
        new DeleteCardClickListener(activity, other).onClick(null, 0);
        // With one card left, the refusal uses a different message, even though that card is not
        // primary.
        assertEquals(activity.getString(R.string.cannot_delete_card_message), shownMessage());

        // Beside another card, a non-primary card goes: the delete request starts.
        PaymentMethodsActivity.setCards(activity, Arrays.asList(primary, other));
        new DeleteCardClickListener(activity, other).onClick(null, 0);
        // A progress dialog shows that the listener went on to the delete request and did not
        // refuse.
        assertNotNull(PaymentMethodsActivity.getProgressDialog(activity));
    }

    @Test
    public void oneCurrencyShowsTheBalanceSeveralShowTheCount() {
        PaymentMethodsActivity activity = payments(2102);
        GetFailedRidesResponseListener notice = new GetFailedRidesResponseListener(new GetFailedRidesCallback(activity));
        TextView text = (TextView) activity.findViewById(R.id.tv_payment_methods_notice);
        View tapHint = PaymentMethodsActivity.getUnpaidRidesIcon(activity);

        List<Ride> one = Arrays.asList(ride("usd", 700), ride("usd", 1250));
        assertTrue(CardUtils.hasSingleCurrencyFailedRides(one));
        // 700 + 1250 = 1950 minor units, which the notice shows as $19.50.
        assertEquals(1950, CardUtils.calculateBalance(one));
        notice.showOverdueBalance(one);
        assertEquals(activity.getString(R.string.overdue_payments, "$19.50"), text.getText().toString());
        // With one currency, the icon that hints the notice can be tapped stays hidden.
        assertEquals(View.GONE, tapHint.getVisibility());
        notice.showOverdueBalance(Arrays.asList(ride("eur", 500)));
        // A single euro ride of 500 is shown as €5.00, so the symbol follows the rides' currency.
        assertEquals(activity.getString(R.string.overdue_payments, "€5.00"), text.getText().toString());

        List<Ride> several = Arrays.asList(ride("usd", 700), ride("eur", 500), ride("usd", 300));
        assertFalse(CardUtils.hasSingleCurrencyFailedRides(several));
        List<UnpaidRides> unpaid = CardUtils.getUnpaidRides(several);
        // Rides are grouped by currency, in order of first appearance and with upper-case codes:
        // USD has 2 rides totalling 700 + 300 = 1000, and EUR has 1 ride of 500.
        assertEquals(2, unpaid.size());
        assertEquals(Arrays.asList("USD", 2, 1000), Arrays.asList(unpaid.get(0).getCurrency(), unpaid.get(0).getCount(),
                unpaid.get(0).getTotal()));
        assertEquals(Arrays.asList("EUR", 1, 500), Arrays.asList(unpaid.get(1).getCurrency(), unpaid.get(1).getCount(),
                unpaid.get(1).getTotal()));
        notice.showOverdueBalance(several);
        // With mixed currencies, the notice shows the number of rides, 3, and no summed amount.
        assertEquals(activity.getString(R.string.overdue_payments_multicurrency, 3), text.getText().toString());
        assertEquals(View.VISIBLE, tapHint.getVisibility());
        // The tap adds the unpaid-rides fragment under the tag unpaidRides, which exists only once
        // the looper has run the transaction.
        PaymentMethodsActivity.getOverdueView(activity).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("unpaidRides"));
    }
}
