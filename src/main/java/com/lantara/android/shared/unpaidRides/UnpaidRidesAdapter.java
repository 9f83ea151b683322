/*
 * Supplies the rows for UnpaidRidesDialog, one row per entry with a ride count and a total in that
 * entry's currency. It reads from its own list rather than from ArrayAdapter's storage, so
 * getCount and getView both use that list. Rows are recycled through a ViewHolder kept in each
 * row's tag.
 */
package com.lantara.android.shared.unpaidRides;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.lantara.android.shared.R;
import com.lantara.android.shared.model.UnpaidRides;
import com.lantara.android.shared.util.TextUtils;

import java.util.List;

/**
 * Adapter for {@link UnpaidRidesDialog}
 */
public class UnpaidRidesAdapter extends ArrayAdapter<UnpaidRides> {

    private Context context;
    private List<UnpaidRides> rides;

    public UnpaidRidesAdapter(Context context, List<UnpaidRides> rides) {
        // No list goes to the superclass, so ArrayAdapter's own array stays empty, and getCount
        // must be overridden for any row to appear.
        super(context, R.layout.dr_listitem_unpaid_ride);
        this.context = context;
        this.rides = rides;
    }

    @Override
    public int getCount() {
        return rides.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        UnpaidRides ride = rides.get(position);

        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with false gives the row its layout params without attaching it;
            // the ListView attaches it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.dr_listitem_unpaid_ride, parent, false);

            viewHolder.countView = (TextView) convertView.findViewById(R.id.dr_unpaid_ride_count);
            viewHolder.amountView = (TextView) convertView.findViewById(R.id.dr_unpaid_ride_amount);
            // The holder is stored on the row, so a recycled row reuses its two views without
            // calling findViewById again.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // getQuantityString chooses the plural form from the count and also passes the count as
        // the format argument, so 1 and 3 can read differently.
        viewHolder.countView.setText(context.getResources().getQuantityString(R.plurals.num_rides, ride.getCount(), ride.getCount()));
        // Each row's total is formatted in that row's own currency, so entries in different
        // currencies are shown separately.
        viewHolder.amountView.setText(TextUtils.formatPriceAsString(ride.getTotal(), ride.getCurrency()));

        return convertView;
    }

    static class ViewHolder {
        private TextView countView;
        private TextView amountView;
    }
}
