package com.lantara.android.shared;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.lantara.android.shared.dialog.PriceDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * PriceDialog reads typed digits as minor units: it shows them as currency and hands back the
 * minor units.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "en-rUS", application = android.app.Application.class)
public class PriceDialogTest {

    /** An app that asks for a price, as PriceDialog's callers do. */
    public static class Host extends FragmentActivity implements PriceDialog.Callback {
        String name;
        int price = -1;
        String tag;

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(com.lantara.android.template.R.style.AppTheme);
            super.onCreate(savedInstanceState);
        }

        @Override
        public void onPriceSet(String newName, int newPrice, String dialogTag) {
            name = newName;
            price = newPrice;
            tag = dialogTag;
        }
    }

    @Test
    public void typedDigitsShowAsDollarsAndComeBackAsCents() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        PriceDialog.newInstance("Fare", "Airport run", 500, "USD", true, "fare")
                .show(host.getSupportFragmentManager(), "price");
        shadowOf(Looper.getMainLooper()).idle();

        AlertDialog dialog = (AlertDialog) ((PriceDialog) host.getSupportFragmentManager()
                .findFragmentByTag("price")).getDialog();
        EditText priceField = (EditText) dialog.findViewById(R.id.price);
        assertEquals("$5.00", priceField.getHint().toString());

        priceField.setText("1234");
        assertEquals("$12.34", priceField.getText().toString());

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1234, host.price);
        assertEquals("Airport run", host.name);
        assertEquals("fare", host.tag);
    }
}
