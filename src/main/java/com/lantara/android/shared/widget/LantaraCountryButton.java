package com.lantara.android.shared.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;
import android.util.AttributeSet;
import android.widget.Button;

import com.google.gson.Gson;
import com.lantara.android.shared.R;
import com.lantara.android.shared.model.LocaleCountry;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import unnamed.CountryButtonTouchListener;
import unnamed.CountryPickerClickListener;
import unnamed.LocaleCountryListTypeToken;
import unnamed.LocaleCountryNameComparator;

/**
 * Shows the dial code of the chosen country; a touch opens a picker of all countries. The
 * screen that holds it (its Context) gets the {@link Callback} calls.
 */
public class LantaraCountryButton extends Button {

    public interface Callback {
        /** The device's own number, when the SIM gives it. */
        void onPhoneNumberRetrieved(String phone);

        /** The ISO 3166 alpha-2 code of the country now chosen. */
        void onCountrySelected(String isoCode);
    }

    /**
     * Sorted by name once in init; the picker rows follow this order.
     */
    private List<LocaleCountry> countries;
    private Dialog countryDialog;
    /**
     * Null until a country is chosen.
     */
    private String iso;

    public LantaraCountryButton(Context context) {
        super(context);
        init();
    }

    public LantaraCountryButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LantaraCountryButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // Accessors used by the picker's listeners.
    public static List<LocaleCountry> getCountries(LantaraCountryButton button) {
        return button.countries;
    }

    public static Dialog getCountryDialog(LantaraCountryButton button) {
        return button.countryDialog;
    }

    /**
     * Both setLocale and the picker come through here, so the callback hears every choice,
     * including the initial one.
     */
    public static void setCountry(LantaraCountryButton button, String dialCode, String isoCode) {
        button.setText(dialCode);
        button.iso = isoCode;
        Callback callback = button.getCallback();
        if (callback != null) {
            callback.onCountrySelected(isoCode);
        }
    }

    private void init() {
        // The country list is read from the raw resource each time a button is built.
        Collection<LocaleCountry> loaded = new Gson().fromJson(
                new InputStreamReader(getResources().openRawResource(R.raw.countries)),
                new LocaleCountryListTypeToken(this).getType());
        countries = new ArrayList<>(loaded);
        Collections.sort(countries, new LocaleCountryNameComparator(this));

        // Row i of the picker is countries.get(i): CountryPickerClickListener relies on it.
        String[] names = new String[countries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = countries.get(i).getName() + " (" + countries.get(i).getDialCode() + ")";
        }
        countryDialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.select_country)
                .setItems(names, new CountryPickerClickListener(this))
                .create();
        setOnTouchListener(new CountryButtonTouchListener(this));
    }

    public String getISO() {
        return iso;
    }

    /**
     * Chooses the country with this ISO code; null or an unknown code chooses the device's
     * country.
     */
    public void setLocale(String isoCode) {
        LocaleCountry country = findCountry(isoCode);
        // If the device's country is not in the list either, text and ISO code stay as they were.
        if (country == null) country = findCountry(getDeviceCountry());
        if (country != null) {
            setCountry(this, country.getDialCode(), country.getCode());
        }
    }

    /**
     * Chooses the device's country (SIM, network, then locale) and hands the SIM's own number,
     * if the phone gives it, to the callback.
     */
    public void setDefaultLocale() {
        setLocale(null);
        Callback callback = getCallback();
        // getLine1Number needs READ_PHONE_STATE; without it the number step is skipped, and the
        // country is still set.
        if (callback != null && getContext().checkCallingOrSelfPermission(android.Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
            // The SIM may report no number or an empty one; neither reaches the callback.
            String number = telephony != null ? telephony.getLine1Number() : null;
            if (number != null && number.length() > 0) {
                callback.onPhoneNumberRetrieved(number);
            }
        }
    }

    private String getDeviceCountry() {
        TelephonyManager telephony = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony != null) {
            // Telephony gives lower-case codes; findCountry compares ignoring case, so they still
            // match the list.
            if (telephony.getSimCountryIso() != null && telephony.getSimCountryIso().length() == 2) {
                return telephony.getSimCountryIso();
            }
            if (telephony.getNetworkCountryIso() != null && telephony.getNetworkCountryIso().length() == 2) {
                return telephony.getNetworkCountryIso();
            }
        }
        // The locale's country comes last, after both the SIM and the network have failed to give
        // a two-letter code.
        return Locale.getDefault().getCountry();
    }

    private LocaleCountry findCountry(String isoCode) {
        if (isoCode == null) return null;
        for (LocaleCountry country : countries) {
            // Every entry in the country list must have a non-null code, or this lookup throws.
            if (country.getCode().equalsIgnoreCase(isoCode)) return country;
        }
        return null;
    }

    /**
     * The screen the button sits in, when it implements Callback; no setter is called anywhere.
     */
    private Callback getCallback() {
        Context context = getContext();
        // Walks wrapper contexts, such as a themed wrapper, down to the activity that implements
        // Callback.
        while (context instanceof ContextWrapper && !(context instanceof Callback)) {
            Context base = ((ContextWrapper) context).getBaseContext();
            // A wrapper whose base is itself would loop forever; the walk stops there.
            if (base == context) break;
            context = base;
        }
        return context instanceof Callback ? (Callback) context : null;
    }
}
