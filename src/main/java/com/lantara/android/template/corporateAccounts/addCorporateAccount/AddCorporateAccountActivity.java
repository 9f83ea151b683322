/*
 * Sets up the screen for joining a corporate account: its layout, an up arrow on the toolbar, and
 * a CloseActivityClickListener built with this activity for that arrow.
 */
package com.lantara.android.template.corporateAccounts.addCorporateAccount;

import android.os.Bundle;

import com.lantara.android.template.BaseActivity;
import com.lantara.android.template.R;

import unnamed.CloseActivityClickListener;

/**
 * Joins a corporate account by its code (AddCorporateAccountFragment); closes once joined.
 */
public class AddCorporateAccountActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_corporate_account);
        // The action bar can be null when none is set up, so the up arrow is enabled only when one
        // exists.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        getActionBarToolbar().setNavigationOnClickListener(new CloseActivityClickListener(this));
    }
}
