/*
 * Sets up the corporate accounts screen from its layout. A CloseCorporateAccountsListener handles
 * the toolbar's up arrow, and an AddCorporateAccountClickListener handles the floating add button.
 * Both listeners are built with this activity.
 */
package com.lantara.android.template.corporateAccounts.corporateAccounts;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;

import com.lantara.android.template.BaseActivity;
import com.lantara.android.template.R;

import unnamed.AddCorporateAccountClickListener;
import unnamed.CloseCorporateAccountsListener;

/**
 * Lists the corporate accounts the rider belongs to (CorporateAccountsFragment); the button opens
 * the screen that joins another one by its code.
 */
public class CorporateAccountsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_corporate_accounts);
        // The action bar can be null, so the up arrow is enabled only when one exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getActionBarToolbar().setNavigationOnClickListener(new CloseCorporateAccountsListener(this));

        // The layout must contain this floating button. Otherwise findViewById returns null and
        // setting the listener throws.
        FloatingActionButton addButton = (FloatingActionButton) findViewById(R.id.fab_corporate_accounts_add);
        addButton.setOnClickListener(new AddCorporateAccountClickListener(this));
    }
}
