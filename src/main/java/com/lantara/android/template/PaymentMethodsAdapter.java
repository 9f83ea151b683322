/*
 * Binds each payment card to a row showing a brand icon, a primary marker, brand and last four
 * digits, and either its expiry or a red expired or declined status. The activity passes the list
 * at construction and can replace it through updateData. Each bind creates tap and long-press
 * listeners holding the adapter and card, and getCallback lets them reach the Callbacks the
 * context supplied.
 */
package com.lantara.android.template;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantara.android.sdk.model.Card;
import com.lantara.creditcardinput.util.CardUtils;

import java.util.Calendar;
import java.util.List;

import unnamed.CardClickListener;
import unnamed.CardLongClickListener;

public class PaymentMethodsAdapter extends RecyclerView.Adapter<PaymentMethodsAdapter.ViewHolder> {

    private List<Card> cards;
	private Callbacks callbacks;
    private Context context;

	/**
	 * Replaces the list reference and rebinds every row. The list must not be null, since
	 * getItemCount reads its size.
	 */
	public void updateData(List<Card> cards) {
		this.cards = cards;
		notifyDataSetChanged();
	}

	/** Bridge for the row listeners in unnamed/. */
	public static Callbacks getCallback(PaymentMethodsAdapter adapter) {
		return adapter.callbacks;
	}

	public interface Callbacks {
		public void onCardClicked(Card card);
		public void onCardLongClicked(Card card);
	}

	/**
	 * The context must implement Callbacks. Otherwise the cast fails and is rethrown with a
	 * message naming the context.
	 */
	public PaymentMethodsAdapter(Context context, List<Card> cards) {
        this.context = context;
		this.cards = cards;
		try {
			callbacks = (Callbacks) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(context.toString() + " must implement Callbacks");
		}
	}

    public static class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView cardNumberText;
		private TextView expirationText;
		private ImageView cardIcon;
		private ImageView primaryIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            cardIcon = (ImageView) itemView.findViewById(R.id.iv_payment_methods_card_icon);
	        primaryIcon = (ImageView) itemView.findViewById(R.id.iv_payment_methods_primary);
	        cardNumberText = (TextView) itemView.findViewById(R.id.tv_payment_methods_card_number);
            expirationText = (TextView) itemView.findViewById(R.id.tv_payment_methods_card_expiration);
        }

        @Override
        public void onClick(View view) {
        }
    }

    @Override
    public PaymentMethodsAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_payment_methods, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so every view and both listeners are set on each bind instead of
        // keeping those of an earlier card.
        Card card = cards.get(position);
	    holder.cardIcon.setImageResource(CardUtils.getBrandFromString(card.getBrand()).getImageResource());
	    holder.primaryIcon.setVisibility(card.isPrimary() ? View.VISIBLE : View.GONE);
	    // With brand B and last four 1234, a primary card reads "B <ending_in> 1234 (<primary>)",
	    // where the angle parts are string resources. A non-primary card reads the same without
	    // the bracket.
	    holder.cardNumberText.setText(card.isPrimary() ? String.format("%s %s %s (%s)", card.getBrand(), context.getString(R.string.ending_in), card.getLastFour(), context.getString(R.string.primary)) : String.format("%s %s %s", card.getBrand(), context.getString(R.string.ending_in), card.getLastFour()));
	    // A failed or expired card shows its status in place of "<expires>: month / year". A
	    // non-empty label is appended after " - " in both cases.
	    String expirationString = needsAttention(card) ? getStatusText(card) : String.format("%s: %s / %s", context.getString(R.string.expires), card.getExpirationMonth(), card.getExpirationYear());
	    if (!TextUtils.isEmpty(card.getLabel())) {
		    expirationString += String.format(" - %s", card.getLabel());
	    }
	    holder.expirationText.setText(expirationString);
	    // The same needsAttention test picks red for status text and the normal dark colour for
	    // expiry text.
	    holder.expirationText.setTextColor(needsAttention(card) ? context.getResources().getColor(R.color.red_dark) : context.getResources().getColor(R.color.black_light));
	    holder.itemView.setOnClickListener(new CardClickListener(this, card));
	    holder.itemView.setOnLongClickListener(new CardLongClickListener(this, card));
    }

	private boolean needsAttention(Card card) {
		return card.isFailed() || isExpired(card);
	}

	/**
	 * Calendar.MONTH counts from 0, hence the +1. A card stays valid through its expiry month. For
	 * expiry month 3 of year Y, month 4 of Y gives 3 < 4, so it is expired; month 3 gives 3 < 3,
	 * so it is not.
	 */
	private boolean isExpired(Card card) {
		Calendar cal = Calendar.getInstance();
		int currentYear = cal.get(Calendar.YEAR);
		int currentMonth = cal.get(Calendar.MONTH) + 1;
		return card.getExpirationYear() < currentYear ||
				(card.getExpirationYear() == currentYear && card.getExpirationMonth() < currentMonth);
	}

	/**
	 * Expiry is checked first, so a card that is both expired and declined reads as expired.
	 */
	private String getStatusText(Card card) {
		if (isExpired(card))
			return context.getString(R.string.card_expired_caps);

		return context.getString(R.string.card_declined_caps);
	}

    @Override
    public int getItemCount() {
        return cards.size();
    }


}
