/*
 * Turns a preferred list and a blocked list into one flat list of header title ids, User rows and
 * null placeholders, and shows each entry as one text row. The element's class decides the view
 * type: an Integer is a header, while a User or a null uses the driver layout. Driver rows get a
 * DriverPreferenceClickListener built with the adapter and the driver. getCallback lets that
 * listener reach the callback.
 */
package com.lantara.android.template.driverPreferences.driverPreferences;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantara.android.sdk.model.User;
import com.lantara.android.template.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.DriverPreferenceClickListener;

/**
 * Two sections, preferred drivers and blocked drivers, each under its header; a section without
 * drivers says so. Tapping a driver tells the callback.
 */
public class DriverPreferencesAdapter extends RecyclerView.Adapter<DriverPreferencesAdapter.ViewHolder> {

    /**
     * Told which driver was tapped.
     */
    public interface Callback {
        void onDriverClicked(User driver);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_DRIVER = 1;

    private final Callback callback;
    /** Header titles (string ids), drivers, or null for an empty section, in list order. */
    private final List<Object> items = new ArrayList<>();

    public DriverPreferencesAdapter(Callback callback) {
        this.callback = callback;
    }

    // Accessor used by the row listener
    public static Callback getCallback(DriverPreferencesAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Rebuilds the list from scratch. For example, preferred [A, B] with an empty blocked list
     * gives [preferred title, A, B, blocked title, null], which is five rows.
     */
    public void setDrivers(List<User> preferred, List<User> rejected) {
        items.clear();
        addSection(R.string.driver_preferences_preferred, preferred);
        addSection(R.string.driver_preferences_rejected, rejected);
        notifyDataSetChanged();
    }

    private void addSection(int title, List<User> drivers) {
        // The int title is boxed to an Integer, which is the type that getItemViewType and
        // onBindViewHolder check for.
        items.add(title);
        if (drivers == null || drivers.isEmpty()) {
            // A null list and an empty list both add one null placeholder, so each header always
            // has at least one row under it.
            items.add(null);
        } else {
            items.addAll(drivers);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // null is not an instance of Integer, so the empty placeholder uses the driver layout.
        return items.get(position) instanceof Integer ? TYPE_HEADER : TYPE_DRIVER;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.list_item_driver_preference_header
                : R.layout.list_item_driver_preference;
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Object item = items.get(position);
        if (item instanceof Integer) {
            // The cast makes Java unbox to int and call setText(int), so the value is read as a
            // string resource id, not shown as digits.
            holder.textView.setText((Integer) item);
        } else if (item == null) {
            holder.textView.setText(R.string.driver_preferences_none);
            // Placeholders share the driver layout and rows are recycled. Clearing the listener
            // stops a reused row from keeping a former driver's click handler.
            holder.itemView.setOnClickListener(null);
        } else {
            User driver = (User) item;
            holder.textView.setText(driver.getFirstName() + " " + driver.getLastName());
            holder.itemView.setOnClickListener(new DriverPreferenceClickListener(this, driver));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * A header or a driver row; both show one text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView textView;

        ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_driver_preference);
        }
    }
}
