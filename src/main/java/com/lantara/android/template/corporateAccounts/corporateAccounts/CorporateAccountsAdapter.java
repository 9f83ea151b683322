/*
 * Binds each CorporateAccount in its own list to a row with the business name and a logo.
 * replaceData swaps the whole list and redraws every row. When binding, the logo is loaded from
 * the account's image URL if there is one, and the default icon is used if not.
 */
package com.lantara.android.template.corporateAccounts.corporateAccounts;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantara.android.sdk.model.CorporateAccount;
import com.lantara.android.template.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the corporate accounts list: the business logo and name.
 */
public class CorporateAccountsAdapter extends RecyclerView.Adapter<CorporateAccountsAdapter.ViewHolder> {

    /**
     * Owned by the adapter. replaceData copies the caller's entries in, so adding to or removing
     * from the caller's list later changes nothing here until the next replaceData.
     */
    private final List<CorporateAccount> accounts = new ArrayList<>();

    /**
     * Replaces the listed accounts with these.
     */
    public void replaceData(List<CorporateAccount> data) {
        // Clearing first makes this a full replacement, so an empty list leaves no rows. A null
        // list makes addAll throw.
        accounts.clear();
        accounts.addAll(data);
        // Redraws every row, because no per-item changes are worked out.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_corporate_account, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CorporateAccount account = accounts.get(position);
        holder.nameView.setText(account.getBusinessName());
        // Both branches set the image because rows are recycled. Without the else branch, a reused
        // row would keep the previous account's logo.
        if (!TextUtils.isEmpty(account.getImage())) {
            Picasso.with(holder.logoView.getContext()).load(account.getImage())
                    .placeholder(R.drawable.ic_service_corporate).into(holder.logoView);
        } else {
            holder.logoView.setImageResource(R.drawable.ic_service_corporate);
        }
    }

    @Override
    public int getItemCount() {
        return accounts.size();
    }

    /**
     * One account row.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView logoView;
        final TextView nameView;

        ViewHolder(View itemView) {
            super(itemView);
            logoView = (ImageView) itemView.findViewById(R.id.iv_corporate_account_logo);
            nameView = (TextView) itemView.findViewById(R.id.tv_corporate_account_name);
        }
    }
}
