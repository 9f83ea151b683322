/*
 * Edits the extra details of a TempRide (driver instructions, promo code and an optional return
 * time) and hands the edited ride back to the host activity. newInstance stores the ride as JSON
 * in the arguments, onCreate decodes a separate copy, and onCreateView fills the inputs from it. A
 * return time is built up in returnCalendar by a date picker followed by a time picker, and the
 * round-trip switch decides whether it is kept. Listeners in unnamed reach the private steps
 * through the static trigger methods; saving writes the inputs into the ride, calls Callback and
 * dismisses.
 */
package com.lantara.android.template;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.lantara.android.sdk.model.temp.TempRide;
import com.lantara.android.shared.util.DateTimeUtils;
import com.google.gson.Gson;

import java.util.Calendar;

import unnamed.RideExtraDetailsCancelClickListener;
import unnamed.RideExtraDetailsDateSetListener;
import unnamed.RideExtraDetailsPickerClickListener;
import unnamed.RideExtraDetailsSaveMenuListener;
import unnamed.RideExtraDetailsTimeSetListener;
import unnamed.RideExtraDetailsToggleListener;

public class RideExtraDetailsDialog extends DialogFragment {
    /**
     * Decoded from the arguments in onCreate; onCreateView reads it without a check, so the dialog
     * depends on being built through newInstance.
     */
    private TempRide ride;

    private TextView returnDateText;

    private EditText driverInstructionsInput;

    private EditText promoCodeInput;

    private Switch roundTripSwitch;

    private LinearLayout roundTripLayout;

    /**
     * Starts at the current time and collects the chosen date, hour and minute; its seconds and
     * milliseconds stay as they were when it was created.
     */
    private Calendar returnCalendar;

    // Accessors for the listener classes in package unnamed
    public static void triggerSaveDetails(RideExtraDetailsDialog dialog) {
        dialog.saveDetails();
    }

    public static void triggerShowDatePicker(RideExtraDetailsDialog dialog) {
        dialog.showDatePicker();
    }

    public static void triggerSetDate(RideExtraDetailsDialog dialog, int year, int month, int day) {
        dialog.setDate(year, month, day);
    }

    public static void triggerSetTime(RideExtraDetailsDialog dialog, int hour, int minute) {
        dialog.setTime(hour, minute);
    }

    public static void triggerSetRoundTripEnabled(RideExtraDetailsDialog dialog, boolean enabled) {
        dialog.setRoundTripEnabled(enabled);
    }

    /**
     * The ride is stored as a Gson JSON string under the RIDE key, so the dialog edits a decoded
     * copy, not the caller's object.
     */
    public static RideExtraDetailsDialog newInstance(TempRide ride) {
        RideExtraDetailsDialog dialog = new RideExtraDetailsDialog();
        Bundle args = new Bundle();
        Gson gson = new Gson();
        String json = gson.toJson(ride);
        args.putString("com.lantara.android.extra.RIDE", json);
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Interface to be implemented by the parent Activity to handle interaction
     */
    public interface Callback {
        void onRideExtraDetailsSaved(TempRide ride);
    }

    /**
     * Set in onAttach from the host context.
     */
    private Callback callback;

    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);
        try {
            // The host must implement Callback, or attaching fails with a ClassCastException that
            // names the context.
            callback = (Callback) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Callbacks");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset to now on every onCreate, before onCreateView copies in any saved return time.
        returnCalendar = Calendar.getInstance();
        // get ride data from the bundle
        String json = getArguments().getString("com.lantara.android.extra.RIDE", null);
        // A missing argument leaves ride null.
        if (json != null) {
            Gson gson = new Gson();
            ride = gson.fromJson(json, TempRide.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //inflate view
        View view = inflater.inflate(R.layout.dialog_ride_extra_details, container, false);

        //get toolbar
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.tb_lantara);
        toolbar.setTitle(getString(R.string.extra_details_caps));

        //create and set close icon
        Drawable closeIcon = DrawableCompat.wrap(ContextCompat.getDrawable(getActivity(), R.drawable.ic_close_24dp));
        // The icon is wrapped first so DrawableCompat can tint it white on older platform
        // versions.
        DrawableCompat.setTint(closeIcon, ContextCompat.getColor(getActivity(), android.R.color.white));
        toolbar.setNavigationIcon(closeIcon);
        // The navigation icon goes to RideExtraDetailsCancelClickListener; saving goes through the
        // menu item instead.
        toolbar.setNavigationOnClickListener(new RideExtraDetailsCancelClickListener(this));

        //set save menu item listener
        toolbar.inflateMenu(R.menu.ride_extra_details);
        toolbar.setOnMenuItemClickListener(new RideExtraDetailsSaveMenuListener(this));

        //round trip layout, disabled until a return date is set
        roundTripLayout = (LinearLayout) view.findViewById(R.id.ride_extra_details_linearlayout_roundtrip);
        // Disabled here; setRoundTripEnabled turns it on once a return time exists.
        roundTripLayout.setOnClickListener(new RideExtraDetailsPickerClickListener(this));
        roundTripLayout.setEnabled(false);
        returnDateText = (TextView) view.findViewById(R.id.ride_extra_details_textview_returndate);

        //driver instructions text input
        driverInstructionsInput = (EditText) view.findViewById(R.id.ride_extra_details_edittext_driverinstructions);
        driverInstructionsInput.setText(ride.getCustomerNotes());

        //promo code text input
        promoCodeInput = (EditText) view.findViewById(R.id.ride_extra_details_edittext_promocode);
        promoCodeInput.setText(ride.getCouponCode());

        //round trip switch
        roundTripSwitch = (Switch) view.findViewById(R.id.ride_extra_details_switch_roundtrip);
        // A saved return time fills the calendar, turns the switch on and shows the formatted
        // date. This runs before the switch listener is attached, so setChecked here does not
        // reach RideExtraDetailsToggleListener.
        if (ride.getReturnTime() != null) {
            returnCalendar.setTime(ride.getReturnTime());
            roundTripSwitch.setChecked(true);
            setRoundTripEnabled(true);
            updateReturnDateText();
        }
        roundTripSwitch.setOnCheckedChangeListener(new RideExtraDetailsToggleListener(this));

        return view;
    }

    private void saveDetails() {
        // Without a callback nothing is written and the dialog stays open.
        if (callback != null) {
            String driverInstructions = driverInstructionsInput.getText().toString();
            String promoCodeText = promoCodeInput.getText().toString();
            // Empty inputs are stored as null, not as empty strings.
            ride.setCustomerNotes(TextUtils.isEmpty(driverInstructions) ? null : driverInstructions);
            ride.setCouponCode(TextUtils.isEmpty(promoCodeText) ? null : promoCodeText);
            // The return time is kept only while the switch is on; turning it off clears the time
            // even if a date was picked.
            ride.setReturnTime(roundTripSwitch.isChecked() ? returnCalendar.getTime() : null);
            callback.onRideExtraDetailsSaved(ride);
            dismiss();
        }
    }

    private void showDatePicker() {
        // The picker opens on today's date, not on the date already in returnCalendar.
        if (getActivity() != null && isResumed()) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog.OnDateSetListener dateSetListener = new RideExtraDetailsDateSetListener(this);
            DatePickerDialog datePickerDialog =
                    new DatePickerDialog(getActivity(), dateSetListener, year, month, day);
            datePickerDialog.show();
        }
    }

    private void setDate(int year, int month, int day) {
        // DatePickerDialog months are zero-based like Calendar.MONTH, so the value is stored
        // unchanged, e.g. 0 is January.
        returnCalendar.set(Calendar.YEAR, year);
        returnCalendar.set(Calendar.MONTH, month);
        returnCalendar.set(Calendar.DAY_OF_MONTH, day);
        // Picking a date enables the round-trip row and shows the date at once, before a time is
        // chosen.
        setRoundTripEnabled(true);
        updateReturnDateText();
        // If the dialog is no longer resumed the time picker is skipped, and returnCalendar keeps
        // its previous hour and minute.
        if (getActivity() != null && isResumed()) {
            // setup time picker with initial hour/minute from the current time
            Calendar c = Calendar.getInstance();
            int hour = c.get(Calendar.HOUR_OF_DAY);
            int minute = c.get(Calendar.MINUTE);
            // setup listener
            TimePickerDialog.OnTimeSetListener timeSetListener = new RideExtraDetailsTimeSetListener(this);
            // The time picker follows the device's 12/24-hour setting.
            boolean is24HourFormat = DateFormat.is24HourFormat(getActivity());
            // show time picker dialog
            TimePickerDialog timePickerDialog =
                    new TimePickerDialog(getActivity(), timeSetListener, hour, minute, is24HourFormat);
            timePickerDialog.show();
        }
    }

    private void setRoundTripEnabled(boolean enabled) {
        // Disabling the row also hides the return date text.
        roundTripLayout.setEnabled(enabled);
        returnDateText.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    private void updateReturnDateText() {
        if (getActivity() != null) {
            String dateString = DateTimeUtils.formatDate(getActivity(), returnCalendar.getTime());
            String timeString = DateTimeUtils.formatTime(getActivity(), returnCalendar.getTime());
            // The formatted date and time are joined by a single space.
            String returnDate = String.format("%s %s", dateString, timeString);
            returnDateText.setText(returnDate);
        }
    }

    private void setTime(int hour, int minute) {
        // The picker gives the hour on a 0–23 scale; seconds are left untouched and the text is
        // redrawn with the full date and time.
        returnCalendar.set(Calendar.HOUR_OF_DAY, hour);
        returnCalendar.set(Calendar.MINUTE, minute);
        updateReturnDateText();
    }
}
