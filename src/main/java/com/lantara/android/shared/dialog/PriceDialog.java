/*
 * Collects a name and an integer price in an alert dialog and returns them to the host activity
 * through Callback. newInstance packs every input into the arguments Bundle. onCreate reads only
 * the callback tag, and onCreateDialog reads the rest, builds a currency formatter, fills both
 * fields, attaches the price watcher and wires the OK and Cancel buttons to listener objects that
 * hold this dialog. Those listener and watcher classes live in another package, so they reach the
 * private state (price, price field, formatter, callback, tag) through the static accessors.
 * onAttach must succeed first, because it stores the activity as the callback.
 */
package com.lantara.android.shared.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;

import com.lantara.android.shared.R;
import com.lantara.android.shared.util.LogUtils;
import com.lantara.android.shared.util.TextUtils;

import java.text.NumberFormat;
import java.util.Currency;

import unnamed.PriceDialogConfirmListener;
import unnamed.PriceDialogDismissListener;
import unnamed.PriceTextWatcher;

/**
 * This dialog allows the user to set a price and name.
 */
public class PriceDialog extends DialogFragment {

    private static final String logTag = LogUtils.makeLogTag(PriceDialog.class);

    /**
     * Assigned in onAttach from the host activity and null before that; read by the button
     * listeners through getCallback.
     */
    private Callback callback;
    private String currencyCode;
    private NumberFormat currencyFormat;
    /**
     * Copied from the arguments in onCreate, which runs before onCreateDialog, so it is available
     * as soon as the dialog exists.
     */
    private String callbackTag;
    private EditText priceField;
    /**
     * Starts as the "extra_price" argument in onCreateDialog and can later be replaced by anything
     * holding the dialog, through setPrice.
     */
    private int price;

    /**
     * Built during field initialisation with this dialog; the same instance is attached to the
     * price field and returned by getPriceWatcher.
     */
    private TextWatcher priceWatcher = new PriceTextWatcher(this);

    public interface Callback {
        void onPriceSet(String newName, int newPrice, String dialogTag);
    }

    // Accessors used by the dialog's listeners and price watcher.
    public static int getPrice(PriceDialog dialog) {
        return dialog.price;
    }

    /**
     * Returns the value it stored so a caller can assign it and use it in one expression.
     */
    public static int setPrice(PriceDialog dialog, int price) {
        dialog.price = price;
        return price;
    }

    public static String getCallbackTag(PriceDialog dialog) {
        return dialog.callbackTag;
    }

    public static Callback getCallback(PriceDialog dialog) {
        return dialog.callback;
    }

    public static TextWatcher getPriceWatcher(PriceDialog dialog) {
        return dialog.priceWatcher;
    }

    public static EditText getPriceField(PriceDialog dialog) {
        return dialog.priceField;
    }

    public static NumberFormat getCurrencyFormat(PriceDialog dialog) {
        return dialog.currencyFormat;
    }

    public static String getLogTag() {
        return logTag;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // An activity that does not implement Callback fails the cast, and the exception is
            // rethrown with a message naming that activity.
            callback = (PriceDialog.Callback) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement Callbacks");
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // A second show with a tag that the manager already holds does nothing, so repeated calls,
        // such as two quick taps, open only one dialog.
        if (manager.findFragmentByTag(tag) == null) {
            super.show(manager, tag);
        }
    }

    public static PriceDialog newInstance(String title, String name, int price, String currencyCode, boolean isTitleEditable, String callbackTag) {
        PriceDialog priceDialog = new PriceDialog();
        Bundle args = new Bundle();
        // These keys must match the ones read in onCreate and onCreateDialog; a mismatch makes
        // those reads return null, false or the default.
        args.putString("com.lantara.android.extra.TITLE", title);
        args.putString("extra_name", name);
        args.putInt("extra_price", price);
        args.putString("extra_currencyCode", currencyCode);
        args.putBoolean("extra_isTitleEditable", isTitleEditable);
        args.putString("callbackTag", callbackTag);
        priceDialog.setArguments(args);

        return priceDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The dialog built in onCreateDialog exists by this callback, so its window can be told to
        // open the soft keyboard when it appears.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callbackTag = getArguments().getString("callbackTag");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View dialogView = getActivity().getLayoutInflater().inflate(R.layout.dialog_price, null);

        String title = getArguments().getString("com.lantara.android.extra.TITLE");
        String itemName = getArguments().getString("extra_name");
        // Defaults to 0 when the argument is missing.
        price = getArguments().getInt("extra_price", 0);
        currencyCode = getArguments().getString("extra_currencyCode");
        boolean isTitleEditable = getArguments().getBoolean("extra_isTitleEditable");

        // Uses the default locale, with at most two fraction digits. Currency.getInstance throws
        // for a null or unrecognised code, so the code passed to newInstance must be a valid ISO
        // 4217 code.
        currencyFormat = NumberFormat.getCurrencyInstance();
        currencyFormat.setMaximumFractionDigits(2);
        Currency currency = Currency.getInstance(currencyCode);
        currencyFormat.setCurrency(currency);

        final EditText nameField = (EditText) dialogView.findViewById(R.id.name);
        nameField.setText(itemName);

        priceField = (EditText) dialogView.findViewById(R.id.price);
        // The current price is shown as a hint, not as text, so the field starts empty. The
        // selection then goes to its length, which is 0 here.
        String priceValue = TextUtils.formatPriceAsString(price, currencyCode);
        priceField.setHint(priceValue);
        priceField.setSelection(priceField.length());
        priceField.addTextChangedListener(priceWatcher);

        // Focus goes to the name field when it is editable; otherwise that field is removed from
        // the layout and focus goes to the price field.
        if (isTitleEditable) {
            nameField.setVisibility(View.VISIBLE);
            nameField.requestFocus();
        } else {
            nameField.setVisibility(View.GONE);
            priceField.requestFocus();
        }

        // The name field is local, so it is handed to the confirm listener directly; the price is
        // reached through the static accessors instead.
        return new AlertDialog.Builder(getActivity())
                .setTitle(title)
                .setView(dialogView)
                .setPositiveButton(R.string.ok, new PriceDialogConfirmListener(this, nameField))
                .setNegativeButton(R.string.cancel, new PriceDialogDismissListener(this))
                .create();
    }

}
