package com.lantara.android.template;

import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import unnamed.FinishClickListener;

/**
 * Base of the app's screens: installs the layout's toolbar ({@code R.id.tb_lantara}) as the action
 * bar, and can turn it into a back bar that closes the screen.
 */
public class BaseActivity extends AppCompatActivity {

    private Toolbar actionBarToolbar;

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // The toolbar is looked up only once, so a later setContentView keeps the first toolbar
        // found.
        getActionBarToolbar();
    }

    /**
     * Finds the layout's toolbar once and makes it the action bar. Null when the layout has none.
     */
    public Toolbar getActionBarToolbar() {
        if (actionBarToolbar == null) {
            // Layouts without R.id.tb_lantara keep the theme's own action bar, if it has one.
            actionBarToolbar = (Toolbar) findViewById(R.id.tb_lantara);
            if (actionBarToolbar != null) {
                setSupportActionBar(actionBarToolbar);
            }
        }
        return actionBarToolbar;
    }

    /**
     * Shows the up arrow on the toolbar; tapping it closes this screen.
     */
    protected void setToolbarBack() {
        Toolbar toolbar = getActionBarToolbar();
        // Null when there is neither a toolbar nor a theme action bar.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (toolbar != null) {
            // Any toolbar navigation tap then closes this screen.
            toolbar.setNavigationOnClickListener(new FinishClickListener(this));
        }
    }
}
