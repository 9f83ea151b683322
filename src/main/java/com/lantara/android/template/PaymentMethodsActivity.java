/*
 * Lists the user's payment cards so they can be added, made primary or deleted, and can show a
 * notice about a payment problem. onCreate reads the status extra and builds the views over an
 * empty list. onPostCreate then validates the session with a callback that loads the cards.
 * Separate listener and callback classes read and change the card list, selected card and progress
 * dialog through the static bridges at the end. When opened with a status, a successful result for
 * request 600 closes the screen with RESULT_OK instead of reloading.
 */
package com.lantara.android.template;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lantara.android.sdk.model.Card;
import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.sdk.volley.VolleyHelper;
import com.lantara.android.shared.util.CardUtils;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.SessionUtils;

import java.util.Collections;
import java.util.List;

import unnamed.PaymentMethodsRefreshListener;
import unnamed.AddPaymentMethodClickListener;
import unnamed.CardsLoadSessionCallback;
import unnamed.PaymentCardOptionsListener;
import unnamed.SetPrimaryCardCallback;
import unnamed.ReconcileRidesCallback;
import unnamed.DeleteCardClickListener;
import unnamed.GetFailedRidesCallback;
import unnamed.DeleteCardCallback;

public class PaymentMethodsActivity extends BaseActivity implements PaymentMethodsAdapter.Callbacks {

    /**
     * A value of -1 means no status was passed in. Any other value turns on the notice views and
     * makes a successful result in onActivityResult close the screen.
     */
    private int paymentStatus = -1;
    private RecyclerView recyclerView;
    private PaymentMethodsAdapter adapter;
    /**
     * Starts as an immutable empty list handed to the adapter. The adapter holds its own
     * reference, so replacing this field through setCards does not change what it shows;
     * updateData does that.
     */
    private List<Card> cards = Collections.emptyList();
    /**
     * Kept in a field so the session callbacks can reach it through getProgressDialog. Each
     * setPrimaryCard or deleteCard call replaces it.
     */
    private ProgressDialog progressDialog;

    /**
     * The card whose options dialog is open. The options listener only gets the chosen index, so
     * it can read the card back through getSelectedCard.
     */
    private Card selectedCard;

    /**
     * Built once with this activity and reused by every card options dialog.
     */
    private DialogInterface.OnClickListener cardOptionsListener = new PaymentCardOptionsListener(this);

    private TextView messageView, noticeText, clickNoticeText;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout noticeContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_methods);
        if (getIntent() != null) {
            paymentStatus = getIntent().getIntExtra("com.lantara.android.extra.PAYMENT_STATUS", -1);
        }
        // The notice views are looked up only in this branch. showNotice and showOverdueMessage
        // therefore need a status to have been passed at creation.
        if (paymentStatus != -1) {
            noticeText = (TextView) findViewById(R.id.tv_payment_methods_notice);
            clickNoticeText = (TextView) findViewById(R.id.tv_payment_methods_click_notice);
            noticeContainer = (LinearLayout) findViewById(R.id.payment_methods_notice_container);
            // For an outstanding balance, the notice text waits on a session check with
            // GetFailedRidesCallback. Any other status gets its text straight from CardUtils.
            if (paymentStatus == ErrorUtils.CODE_OUTSTANDING_BALANCE) {
                showNoticeAfterSession();
            }
            else {
                showNotice(CardUtils.getNoticeText(this, paymentStatus));
            }
        }
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        swipeRefreshLayout.setColorSchemeResources(R.color.blue_light, R.color.green_light, R.color.orange_light, R.color.red_light);
        swipeRefreshLayout.setOnRefreshListener(new PaymentMethodsRefreshListener(this));
        messageView = (TextView) findViewById(R.id.message);
        FloatingActionButton fab = (FloatingActionButton) findViewById(R.id.fab_payment_methods);
        fab.setOnClickListener(new AddPaymentMethodClickListener(this));

        recyclerView = (RecyclerView) findViewById(R.id.rv_payment_methods);
        recyclerView.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(llm);

        // The adapter takes this activity as its Callbacks for card taps and long presses.
        adapter = new PaymentMethodsAdapter(this, cards);
        recyclerView.setAdapter(adapter);
        setToolbarBack();

    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The first card load happens here, after onCreate has built every view, including the
        // adapter and empty-state message.
        checkSession();
    }


    private void checkSession() {
        SessionUtils.validateSession(this, new CardsLoadSessionCallback(this));
    }

    /**
     * With cards present, hides the empty message; otherwise shows it with the no-cards text. In
     * both cases it stops the pull-to-refresh spinner. Each view is changed only when it differs
     * from the wanted state.
     */
    private void updateEmptyState() {
        if (cards.size() > 0) {
            if (messageView.getVisibility() != View.GONE) {
                messageView.setVisibility(View.GONE);
            }
        }
        else {
            if (messageView.getVisibility() != View.VISIBLE) {
                messageView.setVisibility(View.VISIBLE);
            }
            if (!messageView.getText().toString().contentEquals(getString(R.string.no_cards_added))) {
                messageView.setText(getString((R.string.no_cards_added)));
            }
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }


    public void showNotice(String noticeString) {
        noticeText.setText(noticeString);
        noticeText.setVisibility(View.VISIBLE);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 600 counts. With a payment status the screen hands
        // RESULT_OK to its caller and closes; without one the card list is reloaded through a new
        // session check.
        if (requestCode == 600 && resultCode == Activity.RESULT_OK) {
            if (paymentStatus != -1) {
                setResult(Activity.RESULT_OK);
                finish();
            }
            else {
                checkSession();
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Volley's cancelAll with this activity as tag drops every queued request tagged with it,
        // so their responses are not delivered to a stopped screen.
        if (VolleyHelper.getInstance(this).getRequestQueue() != null) {
            VolleyHelper.getInstance(this).getRequestQueue().cancelAll(this);
        }
    }

    @Override
    public void onCardClicked(Card card) {
        this.selectedCard = card;
        // No dialog is built once the activity is finishing, because its window is going away.
        if (!isFinishing()) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.card_options))
                    .setItems(getResources().getStringArray(R.array.dr_card_actions), cardOptionsListener)
                    .show();
        }
    }

    @Override
    public void onCardLongClicked(Card card) {
        // A long press goes straight to the delete confirmation and leaves selectedCard unchanged.
        confirmDeleteCard(card);
    }

    private void setPrimaryCard(String id) {
        // The dialog is shown before the session check and passed along with a callback that
        // carries the card id.
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();
        SessionUtils.validateSession(this, progressDialog, new SetPrimaryCardCallback(this, id));
    }

    /**
     * Declined cards are refused before the primary check, so a failed card that is also primary
     * gets the failed-card message. Each refusal shows a toast and returns false.
     */
    private boolean canSetPrimary(Card card) {
        boolean canSet = false;
        if (card.isFailed()) {
            Toast.makeText(this, getString(R.string.error_card_primary_message), Toast.LENGTH_SHORT).show();
        }
        else if (card.isPrimary()) {
            Toast.makeText(this, getString(R.string.error_card_already_primary), Toast.LENGTH_SHORT).show();
        }
        else {
            canSet = true;
        }
        return canSet;
    }

    private void loadCards() {
        // Loading is the same session check as at startup, run through CardsLoadSessionCallback.
        checkSession();
    }

    private void confirmDeleteCard(final Card card) {
        if (!isFinishing()) {
            // The title is the delete title plus the question symbol. The null negative listener
            // just dismisses the dialog; only the positive button passes the card to
            // DeleteCardClickListener.
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.delete_credit_card_title)
                    .concat(getString(R.string.symbol_question)))
                    .setMessage(getString(R.string.delete_credit_card_message))
                    .setPositiveButton(getString(R.string.delete_credit_card_title), new DeleteCardClickListener(this, card))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
    }

    private void showNoticeAfterSession() {
        SessionUtils.validateSession(this, new GetFailedRidesCallback(this));
    }

    private void deleteCard(String cardId) {
        // Same pattern as setPrimaryCard: a fresh progress dialog in the field, then a session
        // check whose callback carries the card id.
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();
        SessionUtils.validateSession(this, progressDialog, new DeleteCardCallback(this, cardId));
    }

    // Bridges for the listeners and callbacks in unnamed/, which reach this screen's private state
    // through them.

    public static int getPaymentStatus(PaymentMethodsActivity activity) {
        return activity.paymentStatus;
    }

    public static int getMode(PaymentMethodsActivity activity) {
        // Returns the same field as getPaymentStatus.
        return activity.paymentStatus;
    }

    public static void setCards(PaymentMethodsActivity activity, List<Card> cards) {
        activity.cards = cards;
    }

    public static List<Card> getCards(PaymentMethodsActivity activity) {
        return activity.cards;
    }

    public static PaymentMethodsAdapter getCardAdapter(PaymentMethodsActivity activity) {
        return activity.adapter;
    }

    public static PaymentMethodsAdapter getAdapter(PaymentMethodsActivity activity) {
        // Returns the same adapter as getCardAdapter.
        return activity.adapter;
    }

    public static void updateCardViews(PaymentMethodsActivity activity) {
        activity.updateEmptyState();
    }

    public static ProgressDialog getProgressDialog(PaymentMethodsActivity activity) {
        return activity.progressDialog;
    }

    public static Card getSelectedCard(PaymentMethodsActivity activity) {
        return activity.selectedCard;
    }

    public static void setSelectedCard(PaymentMethodsActivity activity, Card card) {
        activity.selectedCard = card;
    }

    public static boolean canSetPrimary(PaymentMethodsActivity activity, Card card) {
        return activity.canSetPrimary(card);
    }

    public static void setPrimaryCard(PaymentMethodsActivity activity, String id) {
        activity.setPrimaryCard(id);
    }

    public static void deleteCard(PaymentMethodsActivity activity, String cardId) {
        activity.deleteCard(cardId);
    }

    public static void loadCards(PaymentMethodsActivity activity) {
        activity.loadCards();
    }

    /** The notice container: shown while failed rides are owed, tapped for the unpaid rides. */
    public static View getOverdueView(PaymentMethodsActivity activity) {
        return activity.noticeContainer;
    }

    /** The hint under the notice that a tap lists the unpaid rides per currency. */
    public static View getUnpaidRidesIcon(PaymentMethodsActivity activity) {
        return activity.clickNoticeText;
    }

    public void showOverdueMessage(String message) {
        // Goes through showNotice, so it has the same need for a payment status at creation.
        showNotice(message);
    }

    /**
     * A card chosen as primary while rides are owed (status 2102) settles them: the failed rides
     * are reconciled against it, and ReconcileRidesCallback then closes this screen with OK.
     */
    public static void returnCard(PaymentMethodsActivity activity) {
        SessionUtils.validateSession(activity, new ReconcileRidesCallback(activity));
    }

}
