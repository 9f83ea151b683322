/*
 * Checks AccountUtils' phone and email helpers and the country button of LantaraPhoneNumberView. A
 * number typed in national form is parsed against a region code, checked, and formatted in E.164.
 * The button's locale supplies that region code and the dialing prefix the button shows. The
 * second test feeds the widget's number and region back into the helpers.
 */
package com.lantara.android.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.ListView;

import com.google.i18n.phonenumbers.Phonenumber;
import com.lantara.android.shared.util.AccountUtils;
import com.lantara.android.shared.widget.LantaraPhoneNumberView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * Phone numbers: parsed against the chosen country, checked and sent in E.164.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PhoneNumberTest {

    @Test
    public void numbersAreParsedAgainstTheRegionAndFormatted() {
        // (202) 555-0143 read as a US number gains the country code 1 and becomes +12025550143.
        Phonenumber.PhoneNumber us = AccountUtils.createPhoneNumber("(202) 555-0143", "US");
        assertTrue(AccountUtils.isPhoneValid(us));
        assertEquals("+12025550143", AccountUtils.formatPhoneNumber(us));

        Phonenumber.PhoneNumber gb = AccountUtils.createPhoneNumber("020 7946 0018", "GB");
        assertEquals("+442079460018", AccountUtils.formatPhoneNumber(gb));

        // 12345 parses but fails validation, while text with no digits cannot be parsed at all and
        // gives null.
        assertFalse(AccountUtils.isPhoneValid(AccountUtils.createPhoneNumber("12345", "US")));
        assertNull(AccountUtils.createPhoneNumber("not a number", "US"));
        assertTrue(AccountUtils.isEmailValid("rider@example.com"));
        assertFalse(AccountUtils.isEmailValid(""));
    }

    @Test
    public void theCountryButtonPicksTheRegion() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LantaraPhoneNumberView view = new LantaraPhoneNumberView(activity, null);
        // setLocale takes the region in lower case; getISO returns it in upper case, and the
        // button shows its dialing prefix.
        view.mCountryButton.setLocale("gb");
        assertEquals("GB", view.mCountryButton.getISO());
        assertEquals("+44", view.mCountryButton.getText().toString());

        // Picking a row of the country dialog sets that country.
        view.mCountryButton.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        android.app.AlertDialog dialog = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = dialog.getListView();
        int row = -1;
        // row ends as the last entry whose label starts with France, or stays -1 if none does.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i).toString().startsWith("France")) row = i;
        }
        list.performItemClick(null, row, row);
        // Idled so the work the row click posts has run before the button is read.
        ShadowLooper.idleMainLooper();
        assertEquals("FR", view.mCountryButton.getISO());
        assertEquals("+33", view.mCountryButton.getText().toString());

        // Parsed as French, the number drops the leading 0 of its national form: +33, then
        // 123456789.
        view.mEditText.setText("01 23 45 67 89");
        assertEquals("+33123456789", AccountUtils.formatPhoneNumber(
                AccountUtils.createPhoneNumber(view.getPhone(), view.mCountryButton.getISO())));
    }
}
