/*
 * Builds the card-input widget in a bare Robolectric activity and types into it one character at a
 * time, idling the main looper after each character, so that formatting, focus moves and refusal
 * feedback run as they would while a user types. The tests check the formatted text, which field
 * holds the focus, the CreditCard that getCard builds (null when any input is refused), the brand
 * icon with its CVV cap, and whether a refused field started a ShakeAnimation. Expiry values are
 * computed from the current date, so valid and expired cases stay valid and expired whenever the
 * tests run.
 */
package com.lantara.creditcardinput.widget;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.text.InputType;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;

import com.lantara.creditcardinput.R;
import com.lantara.creditcardinput.data.CreditCard;
import com.lantara.creditcardinput.validation.ShakeAnimation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Calendar;

/**
 * The card-input widget, built from its own constructor and layout in an activity, typed into
 * field by field as a user types.
 */
@RunWith(RobolectricTestRunner.class)
// The widget needs nothing of the app's Application class.
@Config(application = Application.class)
public class CreditCardInputViewTest {
    private CreditCardInputView view;
    private Activity activity;
    private EditText number;
    private EditText expiration;
    private EditText cvv;
    private EditText zip;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        view = new CreditCardInputView(activity, null);
        activity.setContentView(view);
        number = view.findViewById(R.id.dr_credit_card_input_view_card_number);
        expiration = view.findViewById(R.id.dr_credit_card_input_view_card_expiration);
        cvv = view.findViewById(R.id.dr_credit_card_input_view_card_cvv);
        zip = view.findViewById(R.id.dr_credit_card_input_view_card_zip);
        // Focus must start on the number field, because type() always writes into whichever field
        // holds the focus.
        number.requestFocus();
        // Runs any work queued during setup before the first keystroke.
        shadowOf(getMainLooper()).idle();
    }

    /** Types one character at a time into whichever field has the focus. */
    private void type(String text) {
        for (char c : text.toCharArray()) {
            ((EditText) view.findFocus()).append(String.valueOf(c));
            // Idling after each character lets work the widget posts, such as moving focus to the
            // next field, finish before the next character is sent to whatever field then holds
            // the focus.
            shadowOf(getMainLooper()).idle();
        }
    }

    /** An expiration "MMYY" a number of months from now. */
    private static String expiryInMonths(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        // Calendar.MONTH is zero-based, hence the +1, and the year modulo 100 gives two digits.
        // For example, MONTH 0 becomes "01", and a year ending in 07 gives "07" through the %02d
        // padding.
        return String.format("%02d%02d", calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.YEAR) % 100);
    }

    /** Whether the field has shaken, the widget's way of showing refused input. */
    private static boolean shook(EditText field) {
        // Idles first so that a shake queued by the last input has started before it is looked
        // for.
        shadowOf(getMainLooper()).idle();
        for (Animation animation : shadowOf(field).getAnimations()) {
            // hasStarted excludes an animation that is attached to the field but was never
            // started.
            if (animation instanceof ShakeAnimation && animation.hasStarted()) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void validCardTypedFieldByFieldComesBackFromGetCard() {
        type("4242424242424242");
        // The field shows the digits in groups of four, while getCard further down gives the bare
        // digits.
        assertEquals("4242 4242 4242 4242", number.getText().toString());
        // A complete, valid number moves the focus to the expiration field without any tap.
        assertSame(expiration, view.findFocus());

        String expiry = expiryInMonths(12);
        type(expiry);
        // The field inserts a slash after the two month digits, so "MMYY" is shown as MM/YY.
        assertEquals(expiry.substring(0, 2) + "/" + expiry.substring(2), expiration.getText().toString());
        assertSame(cvv, view.findFocus());

        type("123");
        assertSame(zip, view.findFocus());
        type("94105");

        CreditCard card = view.getCard();
        assertEquals("4242424242424242", card.getNumber());
        assertSame(CreditCard.Brand.VISA, card.getBrand());
        assertEquals(Integer.parseInt(expiry.substring(0, 2)), card.getMonth());
        // The typed year has two digits; the test expects getNormalizedYear to give 2000 plus
        // those digits.
        assertEquals(2000 + Integer.parseInt(expiry.substring(2)), card.getNormalizedYear());
        assertEquals("123", card.getCvv());
        assertEquals("94105", card.getZip());

        // The toggle gives letters for a zip such as "K1A 0B1".
        view.findViewById(R.id.dr_credit_card_input_view_zip_toggle).performClick();
        // Masking with TYPE_MASK_CLASS compares only the input class and ignores flags such as
        // caps or no-suggestions.
        assertEquals(InputType.TYPE_CLASS_TEXT, zip.getInputType() & InputType.TYPE_MASK_CLASS);
    }

    @Test
    public void numberFailingLuhnIsRefusedAndShakes() {
        // Only the last digit differs from the valid test number, which breaks the Luhn checksum.
        // Focus then stays on the number field, and getCard gives null.
        type("4242424242424241");
        assertTrue(shook(number));
        assertSame(number, view.findFocus());
        assertNull(view.getCard());
    }

    @Test
    public void currentMonthExpiryIsKeptAndLastMonthsIsRefusedAndShakes() {
        type("4242424242424242");
        String current = expiryInMonths(0);
        type(current);
        // A card is still valid through the end of its expiry month.
        assertEquals(current.substring(0, 2) + "/" + current.substring(2), expiration.getText().toString());
        // Clearing the field and giving it focus again lets a second expiry be typed into the same
        // field.
        expiration.setText("");
        expiration.requestFocus();
        // An expiry one month back is refused, unlike the current month above.
        type(expiryInMonths(-1));
        assertTrue(shook(expiration));
        assertNull(view.getCard());
    }

    @Test
    public void shortCvvIsRefusedAndShakes() {
        type("4242424242424242");
        type(expiryInMonths(1));
        // Two digits do not complete the CVV, so focus does not move on by itself and the test
        // moves it to the zip field by hand.
        type("12");
        zip.requestFocus();
        type("94105");
        assertNull(view.getCard());
        // The shake is checked after getCard, which is the call this test expects to refuse the
        // short CVV.
        assertTrue(shook(cvv));
    }

    @Test
    public void brandIconAndCvvLengthFollowTheNumbersPrefix() {
        // Each prefix alone picks the brand: 4 gives Visa, 55 gives Mastercard, and 37 gives
        // American Express, whose CVV keeps four digits rather than three.
        assertBrand("4242", R.drawable.dr_card_brand_visa, "123");
        assertBrand("5555", R.drawable.dr_card_brand_mastercard, "123");
        assertBrand("3782", R.drawable.dr_card_brand_amex, "1234");
    }

    @Test
    public void americanExpressNumberIsGroupedFourSixFiveAndCappedAtFifteenDigits() {
        // Appends straight into the number field without idling, so only the field's own text
        // handling acts on the input.
        for (char c : "3782822463100051".toCharArray()) {
            number.append(String.valueOf(c));
        }
        // American Express numbers are 15 digits long, so the sixteenth digit is dropped and the
        // rest is grouped 4-6-5.
        assertEquals("3782 822463 10005", number.getText().toString());
    }

    private void assertBrand(String prefix, int icon, String cvvKept) {
        number.setText(prefix);
        // Advances the looper clock by one second so that delayed work, such as updating the brand
        // icon, has run.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        ImageView brandImage = view.findViewById(R.id.dr_credit_card_input_view_card_brand);
        // getCreatedFromResId tells which drawable resource the image was loaded from.
        assertEquals(icon, shadowOf(brandImage.getDrawable()).getCreatedFromResId());
        // Five digits go in, and the text that remains shows the CVV length cap set by the
        // detected brand.
        cvv.setText("12345");
        assertEquals(cvvKept, cvv.getText().toString());
    }
}
