/*
 * Backs the "My rides" list with its own copy of the rides and highlights one row by index. The
 * context given to the constructor must also implement Callbacks, and it is kept for colour and
 * string lookups. Each bound row gets a RideListItemClickListener that holds this adapter, the
 * row's ride and its position. selectedPosition starts at -1, so no row is highlighted until that
 * listener, through the static bridges, sets it. Status values are shown through string resources.
 */
package com.lantara.android.template;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantara.android.sdk.model.Ride;
import com.lantara.android.sdk.model.temp.RiderRide;

import java.util.ArrayList;
import java.util.List;

import unnamed.RideListItemClickListener;

/**
 * RecyclerView.Adapter of the "My rides" drawer list: the rider's current and upcoming rides, with
 * the picked one highlighted.
 */
public class RideListAdapterNew extends RecyclerView.Adapter<RideListAdapterNew.ViewHolder> {

    private Context context;
    private List<RiderRide> rides = new ArrayList<>();
    private Callbacks callbacks;
    /**
     * -1 matches no row index, so nothing is highlighted at first. updateData does not reset it,
     * so after new data the same index stays highlighted.
     */
    private int selectedPosition = -1;

    /**
     * Interface to be implemented by the parent Activity to handle interaction
     */
    public interface Callbacks {
        void onRideClicked(RiderRide ride);
    }

    public RideListAdapterNew(Context context) {
        this.context = context;
        try {
            // The cast runs in the constructor, so a host without Callbacks fails here rather than
            // on the first tap. The new exception names the context that failed.
            callbacks = (Callbacks) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement Callbacks");
        }
    }

    // Accessors used by RideListItemClickListener.
    public static Callbacks getCallbacks(RideListAdapterNew adapter) {
        return adapter.callbacks;
    }

    /**
     * Only stores the index and redraws nothing; a row's highlight changes when it is next bound.
     */
    public static void setSelectedPosition(RideListAdapterNew adapter, int position) {
        adapter.selectedPosition = position;
    }

    /**
     * Replaces the rows; null (no rides loaded) empties the list.
     */
    public void updateData(List<RiderRide> data) {
        // Rows are copied into the adapter's own list, so later changes to the caller's list are
        // not shown until the next updateData.
        rides.clear();
        if (data != null) {
            rides.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_ride_new, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RiderRide ride = rides.get(position);
        // A new listener is made on each bind because holders are recycled, so the ride and
        // position must be the current row's.
        holder.itemView.setOnClickListener(new RideListItemClickListener(this, ride, position));
        holder.itemView.setSelected(position == selectedPosition);
        // A colour of 0 is fully transparent, so this clears a highlight left on a recycled
        // holder.
        holder.itemView.setBackgroundColor(position == selectedPosition
                ? ContextCompat.getColor(context, R.color.ride_list_selected) : 0);

        holder.statusText.setText(statusText(ride.getStatus()));
        holder.fromText.setText(ride.getFrom());
        holder.toText.setText(ride.getTo());
        // A null or empty destination hides the line instead of leaving a blank row.
        holder.toText.setVisibility(ride.getTo() != null && ride.getTo().length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * The rider's wording of a ride status; an unknown status shows as sent.
     */
    private String statusText(String status) {
        // equals is called on the constant, so a null status does not throw; it falls through and
        // is returned as null.
        if (Ride.RideStatus.Scheduled.getValue().equals(status)) {
            return context.getString(R.string.ride_list_status_scheduled);
        } else if (Ride.RideStatus.EnRoute.getValue().equals(status)) {
            return context.getString(R.string.ride_list_status_en_route);
        } else if (Ride.RideStatus.Arrived.getValue().equals(status)) {
            return context.getString(R.string.ride_list_status_arrived);
        } else if (Ride.RideStatus.InProgress.getValue().equals(status)) {
            return context.getString(R.string.ride_list_status_in_progress);
        } else if (Ride.RideStatus.Completed.getValue().equals(status)) {
            return context.getString(R.string.ride_list_status_completed);
        }
        return status;
    }

    @Override
    public int getItemCount() {
        return rides.size();
    }

    /**
     * Holds the views of one ride row.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView statusText;
        private TextView fromText;
        private TextView toText;

        public ViewHolder(View itemView) {
            super(itemView);
            statusText = (TextView) itemView.findViewById(R.id.tv_ride_list_status);
            fromText = (TextView) itemView.findViewById(R.id.tv_ride_list_from);
            toText = (TextView) itemView.findViewById(R.id.tv_ride_list_to);
        }
    }
}
