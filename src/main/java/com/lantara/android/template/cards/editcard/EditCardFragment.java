package com.lantara.android.template.cards.editcard;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.lantara.android.sdk.model.Card;
import com.lantara.android.shared.util.DialogUtils;
import com.lantara.android.shared.util.SessionUtils;
import com.lantara.android.template.R;
import com.lantara.creditcardinput.data.CreditCard;
import com.lantara.creditcardinput.widget.CreditCardInputView;
import com.google.gson.Gson;

import unnamed.CardTypeDialogListener;
import unnamed.EditCardFocusListener;
import unnamed.EditCardSaveClickListener;
import unnamed.EditCardTouchListener;
import unnamed.UpdateCardSessionCallback;

/**
 * Edits an existing card's expiry and label. The number is shown only as its last four digits.
 */
public class EditCardFragment extends Fragment {

    private CreditCardInputView cardInputView;
    private EditText labelField;
    private Button saveButton;
    private Card card;
    private ProgressDialog progressDialog;

    public static EditCardFragment newInstance(String cardJson) {
        EditCardFragment f = new EditCardFragment();
        Bundle args = new Bundle();
        args.putString("card", cardJson);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Card JSON is optional. Without it no fields are filled, and buildCard would fail on the
        // null card.
        String cardJson = getArguments().getString("card");
        if (cardJson != null) {
            card = new Gson().fromJson(cardJson, Card.class);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dr_fragment_edit_card, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        cardInputView = (CreditCardInputView) view.findViewById(R.id.dr_edit_card_creditcardinputview);
        labelField = (EditText) view.findViewById(R.id.dr_edit_card_label);
        // Not focusable, so a tap goes to the touch listener instead of raising the keyboard.
        labelField.setFocusable(false);
        labelField.setOnTouchListener(new EditCardTouchListener(this));
        labelField.setOnFocusChangeListener(new EditCardFocusListener(this));

        saveButton = (Button) view.findViewById(R.id.dr_edit_card_save);
        saveButton.setOnClickListener(new EditCardSaveClickListener(this));

        populateFields();
    }

    /**
     * The Dialog Click Listener for label options
     */
    private DialogInterface.OnClickListener labelOptionsListener = new CardTypeDialogListener(this);

    /**
     * Show Card Label Options
     */
    private void showLabelOptions() {
        // Skipped when detached or not resumed, so the dialog is never shown on a missing or
        // paused activity.
        if (getActivity() != null && isResumed()) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(getString(R.string.set_card_label))
                    .setItems(getResources().getStringArray(R.array.dr_card_label_options), labelOptionsListener)
                    .show();
        }
    }


    /**
     * Builds a Card object based on user inputted values.
     *
     * @param creditCard Credit Card object obtained from CreditCardInputView.
     * @return Card
     */
    private Card buildCard(CreditCard creditCard) {
        Card updatedCard = new Card();
        // Only the id, expiry and label are sent, so the number and brand stay unchanged on the
        // server.
        updatedCard.setId(card.getId());
        updatedCard.setExpirationMonth(creditCard.getMonth());
        updatedCard.setExpirationYear(creditCard.getNormalizedYear());
        updatedCard.setLabel(labelField.getText().toString());
        return updatedCard;
    }

    /**
     * Validate the session before saving card information to server.
     *
     * @param updatedCard The updated card locally.
     */
    private void validateAndSave(Card updatedCard) {
        // A null card or a missing activity saves nothing, with no feedback shown.
        if (updatedCard != null && getActivity() != null) {
            progressDialog = DialogUtils.BuildProgressDialog(getActivity());
            progressDialog.show();
            // The session is checked before saving. validateSession gets the progress dialog to
            // close it if the session is refused; the update listeners close it otherwise.
            SessionUtils.validateSession(getActivity(), progressDialog, new UpdateCardSessionCallback(this, updatedCard));
        }
    }

    /**
     * Populate all the fields with card information
     */
    private void populateFields() {
        if (card == null) {
            return;
        }
        cardInputView.setNumberLastDigits(card.getLastFour());
        cardInputView.setBrand(card.getBrand());
        // The month is zero-padded (an unpadded 1 would read as "12/7"), the year drops its first
        // two digits: 3/2027 gives "0327". A year with fewer than three digits throws.
        String expiration = String.format("%02d", card.getExpirationMonth()) +
                String.valueOf(card.getExpirationYear()).substring(2);
        cardInputView.setExpiration(expiration);
        labelField.setText(card.getLabel());
    }

    private void focusLabelField() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(labelField, 0);
    }

    // Bridges for the listeners and callbacks in unnamed/, which reach this fragment's private
    // state through them.

    public static EditText getLabelField(EditCardFragment fragment) {
        return fragment.labelField;
    }

    public static CreditCardInputView getCardInputView(EditCardFragment fragment) {
        return fragment.cardInputView;
    }

    public static Card createCard(EditCardFragment fragment, CreditCard creditCard) {
        return fragment.buildCard(creditCard);
    }

    public static void saveCard(EditCardFragment fragment, Card card) {
        fragment.validateAndSave(card);
    }

    public static void showKeyboard(EditCardFragment fragment) {
        fragment.focusLabelField();
    }

    public static void showLabelDialog(EditCardFragment fragment) {
        fragment.showLabelOptions();
    }

    public static ProgressDialog getProgressDialog(EditCardFragment fragment) {
        return fragment.progressDialog;
    }
}
