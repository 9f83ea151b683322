/*
 * Fills a RecyclerView with the rider's past rides. updateData replaces the list,
 * onCreateViewHolder inflates the row layout, and onBindViewHolder writes one ride's driver photo,
 * vehicle, local start date, price and places into a reused ViewHolder. A row click goes through
 * RideHistoryItemClickListener, which reaches the host's Callbacks via getCallbacks. The context
 * given to the constructor must implement Callbacks and is also used for Picasso and for string
 * lookups.
 */
package com.lantara.android.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantara.android.sdk.model.DriveSession;
import com.lantara.android.sdk.model.temp.RiderRide;
import com.lantara.android.shared.util.DateTimeUtils;
import com.lantara.android.shared.widget.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.RideHistoryItemClickListener;

/**
 * RecyclerView.Adapter listing the rider's past rides.
 */
public class RideHistoryAdapter extends RecyclerView.Adapter<RideHistoryAdapter.ViewHolder> {

    private Context context;
    private List<RiderRide> rides;
    private Callbacks callbacks;

    /**
     * Interface to be implemented by the parent Activity to handle interaction
     */
    public interface Callbacks {
        void onRideClicked(RiderRide ride);
    }

    public RideHistoryAdapter(Context context) {
        this.context = context;
        // Starts empty, so getItemCount is zero until updateData runs.
        rides = new ArrayList<>();
        try {
            // Construction fails with a ClassCastException when the context does not implement
            // Callbacks.
            callbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Callbacks");
        }
    }

    /** Bridge for RideHistoryItemClickListener. */
    public static Callbacks getCallbacks(RideHistoryAdapter adapter) {
        return adapter.callbacks;
    }

    /**
     * Updates the data rides with new data
     * @param data the new data
     */
    public void updateData(List<RiderRide> data) {
        // A null list is ignored and the current rows stay; otherwise the contents are replaced
        // and every row is redrawn through notifyDataSetChanged.
        if (data != null) {
            rides.clear();
            rides.addAll(data);
            notifyDataSetChanged();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.list_item_ride_history_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RiderRide ride = rides.get(position);
        // set click listener
        holder.itemView.setOnClickListener(new RideHistoryItemClickListener(this, ride));

        // A holder is recycled, so each field missing from this ride is reset, not left with the
        // photo, vehicle, date, price or places of an earlier ride.
        Picasso.with(context).cancelRequest(holder.driverPhotoView);
        holder.driverPhotoView.setImageResource(R.drawable.ic_profile_big);
        holder.vehicleText.setText(null);

        // update photo/vehicle details
        if (ride.getAcceptedDriver() != null && ride.getAcceptedDriver().getDriver() != null) {
            DriveSession driver = ride.getAcceptedDriver().getDriver();

            if (!TextUtils.isEmpty(driver.getPhoto())) {
                // An empty photo URL keeps the default drawable set above.
                Picasso.with(context).load(driver.getPhoto()).placeholder(R.drawable.ic_profile_big)
                        .error(R.drawable.ic_profile_big).into(holder.driverPhotoView);
            }
            // Vehicle text needs both make and model, joined by a space.
            if (driver.getCar() != null && driver.getCar().getMake() != null &&
                    driver.getCar().getModel() != null) {
                String vehicleText = driver.getCar().getMake() + " " + driver.getCar().getModel();
                holder.vehicleText.setText(vehicleText);
            }
        }

        // format start time with local date
        if (ride.getRideStartedTime() != null) {
            // The stored start time is shifted by the ride's UTC offset, which is given in minutes
            // and converted to milliseconds, so the row shows the ride's local time.
            Date startTime = DateTimeUtils.convertDate(ride.getRideStartedTime(),
                    DateTimeUtils.minutesToMilliseconds(ride.getStartTimeUTCOffset()));
            String dateString = context.getString(R.string.dr_date_at_time,
                    DateTimeUtils.formatShortDate(context, startTime),
                    DateTimeUtils.formatTime(context, startTime));
            // The time zone name is added after a space.
            dateString += " " + ride.getStartTimeZone();
            holder.dateText.setText(dateString);
        } else {
            holder.dateText.setText(null);
        }

        // The price needs the pricing's currency as well as the transaction's amount.
        if (ride.getTransaction() != null && ride.getPricing() != null) {
            String price = com.lantara.android.shared.util.TextUtils.formatPriceAsString(
                    ride.getTransaction().getAmount(), ride.getPricing().getCurrency());
            holder.priceText.setText(price);
        } else {
            holder.priceText.setText(null);
        }
        // A null start place clears the text.
        if (ride.getFrom() != null)
            holder.startText.setText(ride.getFrom());
        else
            holder.startText.setText(null);
        if (ride.getTo() != null) {
            // An empty destination shows the "unspecified" text. A null destination shows none.
            holder.endText.setText(ride.getTo().length() > 0 ? ride.getTo() : context.getString
                    (R.string.destination_unspecified));
        } else {
            holder.endText.setText(null);
        }
    }

    @Override
    public int getItemCount() {
        return rides.size();
    }

    /**
     * Holds the views of a single ride history item
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private CircleImageView driverPhotoView;
        private TextView dateText;
        private TextView priceText;
        private TextView startText;
        private TextView endText;
        private TextView vehicleText;

        public ViewHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused on every bind.
            driverPhotoView = (CircleImageView) itemView.findViewById(R.id.dr_ride_history_driver_photo);
            dateText = (TextView) itemView.findViewById(R.id.dr_ride_history_date);
            priceText = (TextView) itemView.findViewById(R.id.dr_ride_history_price);
            startText = (TextView) itemView.findViewById(R.id.dr_ride_history_start);
            endText = (TextView) itemView.findViewById(R.id.dr_ride_history_end);
            vehicleText = (TextView) itemView.findViewById(R.id.dr_ride_history_vehicle);
        }
    }
}
