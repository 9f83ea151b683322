package com.lantara.android.template.cards.editcard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.lantara.android.template.BaseActivity;
import com.lantara.android.template.R;

/**
 * Hosts EditCardFragment for one card, passed as Gson JSON; the fragment closes this screen with
 * RESULT_OK once the card is saved.
 */
public class EditCardActivity extends BaseActivity {

    private static final String EXTRA_CARD = "card";

    /**
     * cardJson is passed unchanged to EditCardFragment.newInstance. Start this screen for a result
     * to see the RESULT_OK set on save.
     */
    public static Intent newIntent(Context context, String cardJson) {
        Intent intent = new Intent(context, EditCardActivity.class);
        intent.putExtra(EXTRA_CARD, cardJson);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The container the fragment is added to is in this layout, so it must be inflated before
        // the transaction runs.
        setContentView(R.layout.activity_edit_card);
        setToolbarBack();
        // After a recreation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_edit_card_container, EditCardFragment.newInstance(getIntent().getStringExtra(EXTRA_CARD)))
                    .commit();
        }
    }
}
