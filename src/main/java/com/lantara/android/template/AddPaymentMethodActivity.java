package com.lantara.android.template;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lantara.android.sdk.util.ErrorUtils;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.creditcardinput.data.CreditCard;
import com.lantara.creditcardinput.widget.CreditCardInputView;
import com.stripe.android.Stripe;
import com.stripe.android.model.Card;
import com.stripe.exception.AuthenticationException;

import io.card.payment.CardIOActivity;
import unnamed.ScanCardClickListener;
import unnamed.CardDetailsAnimateListener;
import unnamed.CardFieldFocusListener;
import unnamed.CardLabelTouchListener;
import unnamed.SaveCardClickListener;
import unnamed.CreateCardSessionCallback;
import unnamed.FailedRidesSessionCallback;
import unnamed.PaymentTypeClickListener;
import unnamed.ReconcileRidesSessionCallback;
import unnamed.StripeTokenCallback;

/**
 * Adds a card: the card-input widget takes the number, expiry, CVV and ZIP, a label is picked
 * (Business, Personal or custom text), Stripe turns the card into a token and the server saves the
 * card behind it. Opened with payment status 2102 (rides owed), it shows the balance and, once the
 * card is saved, settles the failed rides before closing with RESULT_OK.
 */
public class AddPaymentMethodActivity extends BaseActivity {

    /**
     * Callers put the status under this key; no entry leaves the default of -1.
     */
    private static final String EXTRA_PAYMENT_STATUS = "com.lantara.android.extra.PAYMENT_STATUS";
    private static final int REQUEST_SCAN_CARD = 1;

    /** -1 when the opener passed no status. */
    private int paymentStatus = -1;
    private ProgressDialog progressDialog;
    private CreditCardInputView cardInputView;
    private EditText cardLabelEditText;
    private View cardLabelLayout;
    private View noticeContainer;
    private TextView noticeText, clickNoticeText;

    /**
     * Built along with the screen, so the label-choice dialog always has the same listener.
     */
    private DialogInterface.OnClickListener dialogClickListener = new PaymentTypeClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_payment_method);
        paymentStatus = getIntent().getIntExtra(EXTRA_PAYMENT_STATUS, -1);
        noticeContainer = findViewById(R.id.add_payment_notice_container);
        noticeText = (TextView) findViewById(R.id.tv_add_payment_notice);
        clickNoticeText = (TextView) findViewById(R.id.tv_add_payment_click_notice);

        cardInputView = (CreditCardInputView) findViewById(R.id.cciv_add_payment);
        cardInputView.setOnAnimateListener(new CardDetailsAnimateListener(this));
        cardLabelLayout = findViewById(R.id.til_add_payment_label);
        cardLabelEditText = (EditText) findViewById(R.id.et_add_payment_label);
        // Not focusable until "custom" is picked: a tap opens the label choice instead.
        cardLabelEditText.setFocusable(false);
        cardLabelEditText.setOnTouchListener(new CardLabelTouchListener(this));
        cardLabelEditText.setOnFocusChangeListener(new CardFieldFocusListener(this));
        findViewById(R.id.b_add_payment_save).setOnClickListener(new SaveCardClickListener(this));
        findViewById(R.id.b_add_payment_scan).setOnClickListener(new ScanCardClickListener(this));
        setToolbarBack();

        // Only status 2102 loads the failed rides, and only after the session check passes.
        if (paymentStatus == ErrorUtils.CODE_OUTSTANDING_BALANCE) {
            SessionUtils.validateSession(this, new FailedRidesSessionCallback(this));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request code 0: the camera, asked for by ScanCardClickListener and its rationale.
        if (requestCode == 0 && permissions.length == 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            launchScanner(this);
        }
    }

    /** A scanned card fills the widget's number and expiry; CVV and ZIP are typed as usual. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan returns no data or no scan result, and the fields are left as they
        // were.
        if (requestCode == REQUEST_SCAN_CARD && data != null && data.hasExtra(CardIOActivity.EXTRA_SCAN_RESULT)) {
            io.card.payment.CreditCard scan = data.getParcelableExtra(CardIOActivity.EXTRA_SCAN_RESULT);
            cardInputView.setNumber(scan.cardNumber);
            // Month and year each become two digits: month 3 of a year ending in 07 gives "0307".
            cardInputView.setExpiration(String.format("%02d%02d", scan.expiryMonth, scan.expiryYear % 100));
        }
    }

    public void showNotice(String notice) {
        noticeText.setText(notice);
        noticeText.setVisibility(View.VISIBLE);
    }

    private Card toStripeCard(CreditCard creditCard) {
        Card card = new Card(creditCard.getNumber(), creditCard.getMonth(), creditCard.getNormalizedYear(),
                creditCard.getCvv());
        card.setAddressZip(creditCard.getZip());
        return card;
    }

    private void createStripeToken(Card card) {
        // The same dialog is passed on to submitPayment and checkSessionForSave, so a failed
        // session check dismisses it.
        progressDialog = DialogUtils.BuildProgressDialog(this);
        progressDialog.show();
        // overrideApiBase is static, so the chosen base applies to every Stripe call in the
        // process; the rider.server system property wins over the live base.
        com.stripe.Stripe.overrideApiBase(System.getProperty("rider.server", com.stripe.Stripe.LIVE_API_BASE));
        try {
            // createToken is asynchronous; StripeTokenCallback receives the token or the error.
            new Stripe(getString(R.string.stripe_publishable_key)).createToken(card, new StripeTokenCallback(this));
        } catch (AuthenticationException e) {
            // A malformed publishable key: reported as a failed tokenisation.
            new StripeTokenCallback(this).onError(e);
        }
    }

    private void submitPayment(String stripeTokenId) {
        // The label goes as typed and may be empty.
        SessionUtils.validateSession(this, progressDialog,
                new CreateCardSessionCallback(this, stripeTokenId, cardLabelEditText.getText().toString()));
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // showSoftInput only opens the keyboard for a field that has focus.
        imm.showSoftInput(cardLabelEditText, 0);
    }

    // Bridges for the listeners and callbacks in unnamed/, which reach this screen's private state
    // through them.

    public static int getPaymentStatus(AddPaymentMethodActivity activity) {
        return activity.paymentStatus;
    }

    public static ProgressDialog getProgressDialog(AddPaymentMethodActivity activity) {
        return activity.progressDialog;
    }

    public static CreditCardInputView getCardInputView(AddPaymentMethodActivity activity) {
        return activity.cardInputView;
    }

    public static Card toStripeCard(AddPaymentMethodActivity activity, CreditCard creditCard) {
        return activity.toStripeCard(creditCard);
    }

    public static void createStripeToken(AddPaymentMethodActivity activity, Card card) {
        activity.createStripeToken(card);
    }

    public static void submitPayment(AddPaymentMethodActivity activity, String stripeTokenId) {
        activity.submitPayment(stripeTokenId);
    }

    /** The card is saved while rides are owed: settle them against it, keeping the progress up. */
    public static void checkSessionForSave(AddPaymentMethodActivity activity) {
        // Passing the progress dialog lets a failed session check dismiss it.
        SessionUtils.validateSession(activity, activity.progressDialog, new ReconcileRidesSessionCallback(activity));
    }

    /** Asks for the failed rides again, after a fresh session check. */
    public static void revalidateSession(AddPaymentMethodActivity activity) {
        // No dialog is passed, so nothing is dismissed on failure.
        SessionUtils.validateSession(activity, new FailedRidesSessionCallback(activity));
    }

    public static View getNoticeContainer(AddPaymentMethodActivity activity) {
        return activity.noticeContainer;
    }

    public static TextView getClickNoticeText(AddPaymentMethodActivity activity) {
        return activity.clickNoticeText;
    }

    public static EditText getCardLabelEditText(AddPaymentMethodActivity activity) {
        return activity.cardLabelEditText;
    }

    public static View getCardLabelLayout(AddPaymentMethodActivity activity) {
        return activity.cardLabelLayout;
    }

    public static DialogInterface.OnClickListener getDialogClickListener(AddPaymentMethodActivity activity) {
        return activity.dialogClickListener;
    }

    public static void showKeyboard(AddPaymentMethodActivity activity) {
        activity.showKeyboard();
    }

    /** Called by the camera-permission listener: card.io scans the number and the expiry. */
    public static void launchScanner(AddPaymentMethodActivity activity) {
        Intent scanIntent = new Intent(activity, CardIOActivity.class)
                .putExtra(CardIOActivity.EXTRA_REQUIRE_EXPIRY, true);
        // onActivityResult only reads results that come back with this request code.
        activity.startActivityForResult(scanIntent, REQUEST_SCAN_CARD);
    }
}
