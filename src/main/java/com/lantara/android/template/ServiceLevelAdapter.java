/*
 * Shows a list of service levels in a RecyclerView, where null entries act as section headers and
 * non-null entries as selectable rows. updateData replaces the list, and getItemViewType maps null
 * to header type 0 and anything else to type 1. onCreateViewHolder and onBindViewHolder branch on
 * that type to inflate and fill the matching holder. Row holders keep the bound level and the
 * adapter's callback, and report a click only when both are set.
 */
package com.lantara.android.template;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantara.android.sdk.model.CorporateAccount;
import com.lantara.android.sdk.model.ServiceLevel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class ServiceLevelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter owns this list. updateData copies the caller's elements into it, so later
     * changes to the caller's list do not reach the adapter until updateData runs again.
     */
    private List<ServiceLevel> items = new ArrayList<>();

    private Context context;
    private Callback callback;

    public ServiceLevelAdapter(Context context, Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 gets the header layout and any other type gets the row layout, matching the two
        // values getItemViewType returns.
        if(viewType == 0) {
            holder = new ServiceLevelHeaderViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_service_title, viewGroup, false));
        } else {
            holder = new ServiceLevelViewHolder(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.list_item_service, viewGroup, false));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            // The casts rely on onCreateViewHolder having built the holder class that matches this
            // position's type; both decisions come from the same null check on the item.
            bindHeaderViewHolder((ServiceLevelHeaderViewHolder) viewHolder, position);
        } else {
            bindItemViewHolder((ServiceLevelViewHolder) viewHolder, position);
        }
    }

    private void bindHeaderViewHolder(ServiceLevelHeaderViewHolder holder, int position) {
        // Only a header at position 0 is titled corporate and a header anywhere else is titled
        // personal. A list like [null, corporate levels, null, personal levels] therefore gets the
        // two titles in that order.
        if(position == 0) {
            holder.titleView.setText(context.getString(R.string.corporate));
        } else {
            holder.titleView.setText(context.getString(R.string.personal));
        }
    }

    /**
     * Binding stores the level and callback in the holder first, so a click on the row reports the
     * level currently shown in it.
     */
    private void bindItemViewHolder(ServiceLevelViewHolder holder, int position) {
        ServiceLevel level = items.get(position);
        holder.setItem(level);
        holder.setCallback(callback);
        // A recycled row may still be loading an earlier corporate image into the icon.
        Picasso.with(context).cancelRequest(holder.iconView);
        // Holders are recycled between corporate and personal rows. Both branches therefore set
        // the icon, badge visibility, description background, text colour and text, and container
        // background; a property left out of one branch would keep the previous row's value.
        int type = level.getLevelType();
        if(type == ServiceLevel.LevelType.Corporate.getValue()) {
            // With no corporate account, the row shows the corporate icon and the level's own
            // description.
            if(level.getCorporateAccount() != null) {
                CorporateAccount account = level.getCorporateAccount();
                // A non-empty image URL is loaded asynchronously, with the corporate icon shown
                // while loading and if loading fails. An empty or null URL shows the corporate
                // icon directly.
                if(!TextUtils.isEmpty(account.getImage())) {
                    Picasso.with(context).load(account.getImage()).placeholder(R.drawable.ic_service_corporate)
                            .error(R.drawable.ic_service_corporate).into(holder.iconView);
                } else {
                    holder.iconView.setImageResource(R.drawable.ic_service_corporate);
                }
                holder.descriptionView.setTextColor(ContextCompat.getColor(context, R.color.white_light));
                holder.descriptionView.setText(account.getBusinessName());
            } else {
                holder.iconView.setImageResource(R.drawable.ic_service_corporate);
                holder.descriptionView.setTextColor(ContextCompat.getColor(context, R.color.white_light));
                holder.descriptionView.setText(level.getDescription());
            }
            holder.descriptionLayout.setBackgroundResource(R.drawable.bg_client_rounded);
            holder.corporateIconView.setVisibility(View.VISIBLE);
            holder.containerLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.bg_corporate));
        } else {
            holder.iconView.setImageResource(R.drawable.ic_service_car);
            holder.corporateIconView.setVisibility(View.GONE);
            holder.descriptionLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
            holder.descriptionView.setTextColor(ContextCompat.getColor(context, R.color.black_light));
            holder.descriptionView.setText(level.getDescription());
            holder.containerLayout.setBackgroundColor(ContextCompat.getColor(context, android.R.color.transparent));
        }
        // The name is set for both row kinds because it does not depend on the level type.
        holder.titleView.setText(level.getName());
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry marks a header; a position outside the list throws from get.
        return (items.get(position) == null) ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void updateData(List<ServiceLevel> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public interface Callback {
        void onServiceLevelClicked(ServiceLevel serviceLevel);
    }

    public static class ServiceLevelHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView titleView;

        public ServiceLevelHeaderViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.tv_service_title_header);
        }
    }

    public static class ServiceLevelViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ServiceLevel level;
        private Callback callback;

        private ImageView iconView;
        private ImageView corporateIconView;
        private LinearLayout descriptionLayout;
        private TextView titleView;
        private TextView descriptionView;
        private RelativeLayout containerLayout;

        public ServiceLevelViewHolder(View itemView) {
            super(itemView);

            iconView = (ImageView) itemView.findViewById(R.id.iv_ride_services_icon);
            corporateIconView = (ImageView) itemView.findViewById(R.id.iv_service_corporate);
            descriptionLayout = (LinearLayout) itemView.findViewById(R.id.ll_service_description);
            containerLayout = (RelativeLayout) itemView.findViewById(R.id.rl_ride_services_container);
            titleView = (TextView) itemView.findViewById(R.id.tv_ride_services_title);
            descriptionView = (TextView) itemView.findViewById(R.id.tv_ride_services_description);

            // The whole row is the click target, and the holder is its own listener so it can
            // report whichever level was bound last.
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Both fields are filled in bindItemViewHolder, so a click before the first bind is
            // ignored.
            if(callback != null && level != null) {
                callback.onServiceLevelClicked(level);
            }
        }

        public void setItem(ServiceLevel level) {
            this.level = level;
        }

        public void setCallback(Callback callback) {
            this.callback = callback;
        }
    }
}
